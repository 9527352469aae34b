/*
 * Converts UserProfileWidgetSettings to and from a JSON object with Moshi, handling the keys
 * hideMobile, selectedUser and showInfo. fromJson matches each key through the options table,
 * passes its value to the Boolean or String adapter fetched from Moshi at construction, and skips
 * any other key. All three properties are required and non-null, so a JSON null or a missing key
 * raises a Moshi data error naming the property. toJson writes the same three keys in a fixed
 * order and refuses a null object.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.internal.Util as JsonErrors
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.UserProfileWidgetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WidgetSettings_UserProfileWidgetSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetSettings.UserProfileWidgetSettings>() {
    public override fun toString(): String = buildString(
        capacity = 62, builderAction = {
            append("GeneratedJsonAdapter(")
            append("WidgetSettings.UserProfileWidgetSettings")
            append(')')
        }
    )

    /**
     * selectName returns the key's index in this order (0 hideMobile, 1 selectedUser, 2 showInfo)
     * or -1 for any other key, and the when branches below depend on that order.
     */
    private val options: Options = Options.of("hideMobile", "selectedUser", "showInfo")

    /**
     * One Boolean adapter is shared by hideMobile and showInfo, and its trailing name does not
     * limit which key it reads.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "hideMobile"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "selectedUser")

    public override fun fromJson(reader: JsonReader): UserProfileWidgetSettings {
        // Each local starts null, so after the loop null means the key never appeared, and a
        // repeated key overwrites the earlier value.
        var hideMobile: Boolean? = null
        var selectedUser: String? = null
        var showInfo: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a non-null property fails here instead of counting as absent.
                0 -> hideMobile = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("hideMobile",
                    "hideMobile", reader)
                1 -> selectedUser = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("selectedUser",
                    "selectedUser", reader)
                2 -> showInfo = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("showInfo",
                    "showInfo", reader)
                -1 -> {
                    // For an unknown key, both its name and its value must be consumed so the
                    // reader stops at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any local still null at this point was missing from the object, and the error names that
        // property.
        return UserProfileWidgetSettings(hideMobile = hideMobile ?: throw JsonErrors.missingProperty("hideMobile",
            "hideMobile", reader), selectedUser = selectedUser ?: throw JsonErrors.missingProperty("selectedUser",
            "selectedUser", reader),
            showInfo = showInfo ?: throw JsonErrors.missingProperty("showInfo", "showInfo", reader))
    }

    public override fun toJson(writer: JsonWriter, value_: UserProfileWidgetSettings?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value_.hideMobile)
        writer.name("selectedUser")
        stringAdapter.toJson(writer, value_.selectedUser)
        writer.name("showInfo")
        booleanAdapter.toJson(writer, value_.showInfo)
        writer.endObject()
    }
}
