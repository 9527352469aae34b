/*
 * Serializes WelcomeWidgetSettings to and from a JSON object with the keys hideMobile, welcomeText
 * and showCoverImage through Moshi. hideMobile is optional, welcomeText may be null or absent, and
 * showCoverImage is required and non-null. fromJson records in a bit mask whether hideMobile
 * appeared. It then builds the object through the primary constructor, or, when hideMobile is
 * missing, through a cached reflective constructor that receives the mask so the class fills in
 * its default. Both paths check showCoverImage, so a missing showCoverImage fails whether or not
 * hideMobile is present.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.internal.Util as JsonErrors
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.WelcomeWidgetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class WidgetSettings_WelcomeWidgetSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetSettings.WelcomeWidgetSettings>() {
    /**
     * Holds the defaults constructor after the first object built without hideMobile, so later
     * calls reuse it instead of repeating the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WelcomeWidgetSettings>? = null

    public override fun toString(): String = buildString(
        capacity = 58, builderAction = {
            append("GeneratedJsonAdapter(")
            append("WidgetSettings.WelcomeWidgetSettings")
            append(')')
        }
    )

    private val options: Options = Options.of("hideMobile", "welcomeText", "showCoverImage")

    /**
     * Used for both hideMobile and showCoverImage.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "hideMobile"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "welcomeText")

    public override fun fromJson(reader: JsonReader): WelcomeWidgetSettings {
        var hideMobile: Boolean = false
        var publicmask: Int = -1
        var welcomeText: String? = null
        // Nullable, unlike hideMobile, so its absence can be detected and reported after the loop
        // instead of being defaulted.
        var showCoverImage: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hideMobile = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("hideMobile",
                        "hideMobile", reader)
                    // Bit 0 stands for hideMobile, the first constructor parameter, and the other
                    // bits are never cleared here.
                    publicmask = publicmask and 0xfffffffe.toInt()
                }
                1 -> welcomeText = nullableStringAdapter.fromJson(reader)
                // Unlike welcomeText, a JSON null here is an error rather than a null value.
                2 -> showCoverImage = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "showCoverImage", "showCoverImage", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"showCoverImage":false} leaves the mask at -1, so it takes the reflective
        // branch with hideMobile still false as a placeholder.
        if (publicmask == 0xfffffffe.toInt()) {
            return WelcomeWidgetSettings(hideMobile = hideMobile, welcomeText = welcomeText,
                showCoverImage = showCoverImage ?: throw JsonErrors.missingProperty("showCoverImage",
                    "showCoverImage", reader))
        } else {
            // hideMobile was absent: let the defaults constructor apply its default value
            val localConstructor: Constructor<WelcomeWidgetSettings> = this.constructorRef
                ?: WelcomeWidgetSettings::class.java.getDeclaredConstructor(Boolean::class.java, String::class.java,
                    Boolean::class.java, Int::class.java, JsonErrors.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The argument order must match the parameter list passed to getDeclaredConstructor:
            // the three properties, then the mask, then null for the marker.
            return localConstructor.newInstance(hideMobile, welcomeText,
                showCoverImage ?: throw JsonErrors.missingProperty("showCoverImage", "showCoverImage", reader),
                publicmask, null)
        }
    }

    /**
     * Refuses null, and writes the three keys in the same order as the options table.
     */
    public override fun toJson(writer: JsonWriter, value_: WelcomeWidgetSettings?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value_.hideMobile)
        writer.name("welcomeText")
        nullableStringAdapter.toJson(writer, value_.welcomeText)
        writer.name("showCoverImage")
        booleanAdapter.toJson(writer, value_.showCoverImage)
        writer.endObject()
    }
}
