/*
 * Reads and writes VideoWidgetSettings as a JSON object with the keys hideMobile, url, title and
 * description, using Moshi adapters looked up once per adapter instance. url, title and
 * description accept JSON null. hideMobile must be a non-null boolean if present, but it may be
 * left out. fromJson records in a bit mask whether hideMobile was seen. If it was, fromJson calls
 * the primary constructor directly; if not, it calls a reflective defaults constructor with the
 * mask so the class supplies its own value, and it caches that constructor in a volatile field.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.internal.Util as JsonErrors
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.VideoWidgetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class WidgetSettings_VideoWidgetSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetSettings.VideoWidgetSettings>() {
    /**
     * Filled lazily on first use, and volatile so other threads see the stored reference. Threads
     * that race may each do the lookup, and each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<VideoWidgetSettings>? = null

    public override fun toString(): String = buildString(
        capacity = 56, builderAction = {
            append("GeneratedJsonAdapter(")
            append("WidgetSettings.VideoWidgetSettings")
            append(')')
        }
    )

    private val options: Options = Options.of("hideMobile", "url", "title", "description")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "hideMobile"
    )

    /**
     * Shared by url, title and description, and its nullable type lets a JSON null through as a
     * Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    public override fun fromJson(reader: JsonReader): VideoWidgetSettings {
        // false is only a placeholder: when hideMobile is absent, bit 0 of the mask stays set and
        // the defaults constructor replaces it.
        var hideMobile: Boolean = false
        // With every bit set, each defaultable parameter counts as missing, and clearing a bit
        // marks that parameter as supplied.
        var publicmask: Int = -1
        var url: String? = null
        var title: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hideMobile = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("hideMobile",
                        "hideMobile", reader)
                    // Clears bit 0 for hideMobile: -1 becomes 0xfffffffe, the value tested after
                    // the loop.
                    publicmask = publicmask and 0xfffffffe.toInt()
                }
                // A JSON null and an absent key both leave url as null here, with no
                // missing-property check.
                1 -> url = nullableStringAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"hideMobile":true} leaves publicmask at 0xfffffffe and takes the direct path,
        // while {} keeps -1 and takes the reflective one.
        if (publicmask == 0xfffffffe.toInt()) {
            return VideoWidgetSettings(
                hideMobile = hideMobile, url = url, title = title,
                description = description
            )
        } else {
            // hideMobile was absent: let the defaults constructor apply its default value
            val localConstructor: Constructor<VideoWidgetSettings> = this.constructorRef
                ?: VideoWidgetSettings::class.java.getDeclaredConstructor(Boolean::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.java, JsonErrors.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing null fills the marker parameter of the defaults constructor, and
            // publicmask tells it which arguments to replace.
            return localConstructor.newInstance(hideMobile, url, title, description, publicmask, null)
        }
    }

    /**
     * Null strings are passed to the nullable adapter, so the writer's serializeNulls setting
     * decides whether their keys appear.
     */
    public override fun toJson(writer: JsonWriter, value_: VideoWidgetSettings?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value_.hideMobile)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
