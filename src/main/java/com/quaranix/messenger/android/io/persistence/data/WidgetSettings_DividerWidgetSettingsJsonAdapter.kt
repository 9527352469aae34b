/*
 * Converts divider widget settings to and from a JSON object with hideMobile and text, using a
 * boolean and a nullable string adapter from Moshi. fromJson reads the object in one pass and
 * clears bit 0 of an int mask when hideMobile is present. That mask selects either the direct
 * constructor or a reflective default-argument constructor, which is cached in a volatile field
 * after its first lookup. toJson emits hideMobile then text and rejects a null value.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.DividerWidgetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * The main idea of JsonReader is that you pull out json information
 * node by node (it could be string, key of JsonObject or other nodes).
 * You decide what to do with string, if it is key or other node,
 * and how to do it - by condition calling of same functions.
 * After reading of node by JsonReader you move to another one.
 */
class WidgetSettings_DividerWidgetSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DividerWidgetSettings>() {

    /**
     * Index 0 is hideMobile and 1 is text; fromJson's branches depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "text")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!, 
        emptySet(), 
        "hideMobile"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, 
        emptySet(), 
        "text"
    )

    /**
     * Set on the first read that omits hideMobile; volatile so the cached constructor is visible
     * across threads.
     */
    @Volatile
    private var constructorRef: Constructor<DividerWidgetSettings>? = null
    /**
     * 58 = 21 for the prefix + 36 for the type name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(")
        append("WidgetSettings.DividerWidgetSettings")
        append(')')
    }

    override fun fromJson(reader: JsonReader): DividerWidgetSettings {
        // Takes one read of the volatile cache for this call.
        var constructorRef = this.constructorRef
        // Only used by the reflective call, where the set bit 0 makes the constructor substitute
        // its default for this false.
        var hideMobile: Boolean? = false
        var text: String? = null
        // -1 has every bit set; clearing bit 0 marks hideMobile as supplied.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume a name it cannot match, so skip the name and
                    // then the value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hideMobile = booleanAdapter.fromJson(reader)
                    // A JSON null hideMobile throws; it is not treated as absent.
                    if (hideMobile == null) throw unexpectedNull("hideMobile", "hideMobile", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    text = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Example: {"text":"x"} keeps mask at -1, so the reflective path applies the default
        // hideMobile; {"hideMobile":false} yields 0xfffffffe and the plain constructor.
        if (mask == 0xfffffffe.toInt()) {
            return DividerWidgetSettings(
                hideMobile as Boolean,
                text
            )
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                // Looks up the parameters of the default-argument constructor: the two properties,
                // the int mask and the marker type.
                ctor = DividerWidgetSettings::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonErrors.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = ctor
            }
            // The final null fills the marker slot.
            return ctor.newInstance(
                hideMobile,
                text,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DividerWidgetSettings?) {
        // Null is refused; wrap with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value.hideMobile)
        writer.name("text")
        // A null text goes to the string adapter as JSON null, and the writer's null setting
        // decides whether the key is kept.
        nullableStringAdapter.toJson(writer, value.text)
        writer.endObject()
    }
}
