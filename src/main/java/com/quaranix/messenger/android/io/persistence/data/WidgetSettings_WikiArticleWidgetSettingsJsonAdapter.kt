/*
 * Maps WikiArticleWidgetSettings to a JSON object with an optional boolean hideMobile and a
 * nullable articleId, and back. fromJson reads keys through a two-entry options table, skips any
 * other key, and records in a bit mask whether hideMobile was supplied. If hideMobile is present,
 * it calls the primary constructor. If not, it reflectively calls the defaults constructor with
 * the mask and caches that constructor in a volatile field for later calls. No property is
 * required, so an empty object {} still produces an instance rather than an error.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.internal.Util as JsonErrors
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.WikiArticleWidgetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class WidgetSettings_WikiArticleWidgetSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetSettings.WikiArticleWidgetSettings>() {
    /**
     * Stays null until the first object without hideMobile. The lookup names the full parameter
     * list: the two properties, the Int mask and the marker type.
     */
    @Volatile
    private var constructorRef: Constructor<WikiArticleWidgetSettings>? = null

    public override fun toString(): String = buildString(
        capacity = 62, builderAction = {
            append("GeneratedJsonAdapter(")
            append("WidgetSettings.WikiArticleWidgetSettings")
            append(')')
        }
    )

    /**
     * Index 0 is hideMobile and index 1 is articleId, matching the when branches.
     */
    private val options: Options = Options.of("hideMobile", "articleId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "hideMobile"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "articleId")

    public override fun fromJson(reader: JsonReader): WikiArticleWidgetSettings {
        var hideMobile: Boolean = false
        // Starts with every bit set, and bit 0 is cleared once hideMobile is read.
        var publicmask: Int = -1
        var articleId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A hideMobile that is present but null fails here, and only an absent
                    // hideMobile falls back to the default.
                    hideMobile = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("hideMobile",
                        "hideMobile", reader)
                    publicmask = publicmask and 0xfffffffe.toInt()
                }
                // Reading articleId leaves the mask unchanged, so whether articleId is present
                // never affects which constructor is chosen.
                1 -> articleId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"hideMobile":false,"articleId":"a"} gives mask 0xfffffffe and the direct call,
        // while {"articleId":"a"} keeps -1 and goes through reflection.
        if (publicmask == 0xfffffffe.toInt()) {
            return WikiArticleWidgetSettings(hideMobile = hideMobile, articleId = articleId)
        } else {
            // hideMobile was absent: let the defaults constructor apply its default value
            val localConstructor: Constructor<WikiArticleWidgetSettings> = this.constructorRef
                ?: WikiArticleWidgetSettings::class.java.getDeclaredConstructor(Boolean::class.java,
                    String::class.java, Int::class.java, JsonErrors.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // newInstance wraps any exception thrown by the constructor in an
            // InvocationTargetException.
            return localConstructor.newInstance(hideMobile, articleId, publicmask, null)
        }
    }

    /**
     * Writes hideMobile and then articleId. A null articleId goes to the nullable adapter, and the
     * writer's serializeNulls setting decides whether its key appears.
     */
    public override fun toJson(writer: JsonWriter, value_: WikiArticleWidgetSettings?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value_.hideMobile)
        writer.name("articleId")
        nullableStringAdapter.toJson(writer, value_.articleId)
        writer.endObject()
    }
}
