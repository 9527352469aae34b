package app.persistence.dao

import androidx.room.RoomDatabase
import app.chat.model.CustomTranslationEntity

/**
 * DAO of the `custom_translations` table: the server's custom UI texts, keyed by translation key.
 */
class CustomTranslationsDao(@JvmField val database: RoomDatabase) {

    /** The custom text stored for [key], or null. */
    fun findByKey(key: String): CustomTranslationEntity? =
        database.queryFirst("SELECT * FROM `custom_translations` WHERE `id` = ?", arrayOf(key)) {
            CustomTranslationEntity(it.string("id")!!, it.string("customTranslation"))
        }

    /** Replaces every stored text with [translations], in one transaction. */
    fun replaceAll(translations: List<CustomTranslationEntity>) {
        database.inTransaction {
            database.execute("DELETE FROM `custom_translations`")
            NotificationInsertAdapter(null, database, 11).insert(translations)
        }
    }
}
