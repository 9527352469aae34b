/*
 * Maps LatestFilesWidgetSettings to and from a JSON object with the keys hideMobile, app,
 * filesCount and title. fromJson collects the values, marks in a bit mask whether hideMobile was
 * read, and builds the result either with a direct constructor call or with the cached Kotlin
 * synthetic defaults constructor. toJson writes all four properties back in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.internal.Util as JsonErrors
import com.quaranix.messenger.android.io.model.receive.WidgetAppResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class WidgetSettings_LatestFilesWidgetSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetSettings.LatestFilesWidgetSettings>() {
   /**
    * The indices 0 to 3 returned by selectName for these names drive the branches in fromJson.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "app", "filesCount", "title")

   private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "hideMobile")

   private val nullableWidgetAppResponseAdapter: JsonAdapter<WidgetAppResponse?> = moshi.adapter(WidgetAppResponse::class.java, emptySet(), "app")

   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
         emptySet(), "filesCount")

   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

   @Volatile
   private var constructorRef: Constructor<WidgetSettings.LatestFilesWidgetSettings>? = null

   /**
    * 21 characters of prefix, plus 40 for the type name, plus 1 for the parenthesis, gives exactly
    * 62.
    */
   override fun toString(): String = buildString(62) {
    append("GeneratedJsonAdapter(").append("WidgetSettings.LatestFilesWidgetSettings").append(')')
}

override fun fromJson(reader: JsonReader): WidgetSettings.LatestFilesWidgetSettings {
    var filesCount: Int? = null
    var hideMobile: Boolean
    hideMobile = false
    reader.beginObject()
    var mask0: Int
    var app: WidgetAppResponse? = null
    var title: String? = null
    // Starts with every bit set; reading hideMobile clears bit 0, leaving -2.
    mask0 = -1
    while (reader.hasNext()) {
        when (reader.selectName(options)) {
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
            0 -> {
                hideMobile = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "hideMobile", "hideMobile", reader)
                mask0 = mask0 and 1.inv()
            }
            1 -> app = nullableWidgetAppResponseAdapter.fromJson(reader)
            // filesCount is the only required key: a JSON null fails here with unexpectedNull, and
            // an absent key fails after the loop with missingProperty.
            2 -> filesCount = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("filesCount", "filesCount", reader)
            3 -> title = nullableStringAdapter.fromJson(reader)
        }
    }
    reader.endObject()
    // If hideMobile was present, mask0 is -2 and the plain constructor runs; if it was absent,
    // mask0 stays -1 and the constructor's default for hideMobile is applied through the
    // reflective call.
    return if (mask0 == -2) {
        // All parameters with defaults are set, invoke the constructor directly
        WidgetSettings.LatestFilesWidgetSettings(hideMobile, app, filesCount ?: throw JsonErrors.missingProperty("filesCount", "filesCount", reader), title)
    } else {
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor = this.constructorRef ?: WidgetSettings.LatestFilesWidgetSettings::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                WidgetAppResponse::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                JsonErrors.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments follow the declared parameter list, then mask0 as the defaults bit mask,
        // then null for the marker parameter.
        localConstructor.newInstance(hideMobile, app, filesCount ?: throw JsonErrors.missingProperty("filesCount", "filesCount", reader), title, mask0, null)
    }
}

override fun toJson(writer: JsonWriter, value: WidgetSettings.LatestFilesWidgetSettings?) {
    if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // app and title are written even when null; whether their names appear in the output depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value.hideMobile)
    writer.name("app")
    nullableWidgetAppResponseAdapter.toJson(writer, value.app)
    writer.name("filesCount")
    intAdapter.toJson(writer, value.filesCount)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
}

}
