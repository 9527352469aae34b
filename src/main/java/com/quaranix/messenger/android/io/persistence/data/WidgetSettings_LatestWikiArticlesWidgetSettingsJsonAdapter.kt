/*
 * Maps LatestWikiArticlesWidgetSettings to and from a JSON object with five keys. No key is
 * required, and only hideMobile has its presence tracked in a bit mask. When hideMobile was read,
 * fromJson calls the constructor directly; when it was not, fromJson uses a cached, reflectively
 * found synthetic defaults constructor. toJson writes every property back under the same names.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class WidgetSettings_LatestWikiArticlesWidgetSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetSettings.LatestWikiArticlesWidgetSettings>() {

    /**
     * appId, senderId and title all share nullableStringAdapter, so their branches differ only in
     * which local variable receives the value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "appId", "senderId", "title", "articleCount")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hideMobile")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "appId")
    /**
     * The boxed Int type lets articleCount be null or absent without an error, unlike the
     * filesCount and articleCount fields in the other two adapters.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "articleCount")

    @Volatile
    private var constructorRef: Constructor<WidgetSettings.LatestWikiArticlesWidgetSettings>? = null

    override fun toString(): String = buildString(69) {
        append("GeneratedJsonAdapter(").append("WidgetSettings.LatestWikiArticlesWidgetSettings").append(')')
    }

    override fun fromJson(reader: JsonReader): WidgetSettings.LatestWikiArticlesWidgetSettings {
        var hideMobile = false
        reader.beginObject()
        var appId: String? = null
        var senderId: String? = null
        var title: String? = null
        var articleCount: Int? = null
        // -1 means hideMobile has not been seen yet; clearing bit 0 turns it into -2.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hideMobile = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("hideMobile", "hideMobile", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> appId = nullableStringAdapter.fromJson(reader)
                2 -> senderId = nullableStringAdapter.fromJson(reader)
                3 -> title = nullableStringAdapter.fromJson(reader)
                4 -> articleCount = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A direct call needs hideMobile to have been read. Absent string or count keys are passed
        // as null on both paths.
        return if (mask0 == -2) {
            WidgetSettings.LatestWikiArticlesWidgetSettings(hideMobile, appId, senderId, title, articleCount)
        } else {
            // Integer.TYPE is the primitive int mask parameter that the synthetic constructor
            // expects before the marker parameter.
            val constructor = this.constructorRef ?: WidgetSettings.LatestWikiArticlesWidgetSettings::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Integer.TYPE,
                JsonErrors.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 is passed with bit 0 still set, so the constructor's own default replaces the
            // false placeholder for hideMobile.
            constructor.newInstance(hideMobile, appId, senderId, title, articleCount, mask0, null)
        }
    }

    /**
     * A null value is rejected; the null case is left to a nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value: WidgetSettings.LatestWikiArticlesWidgetSettings?) {
        if (value == null) throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All five names are written in declaration order, with null values passed through to the
        // writer's null handling.
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value.hideMobile)
        writer.name("appId")
        nullableStringAdapter.toJson(writer, value.appId)
        writer.name("senderId")
        nullableStringAdapter.toJson(writer, value.senderId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("articleCount")
        nullableIntAdapter.toJson(writer, value.articleCount)
        writer.endObject()
    }
}
