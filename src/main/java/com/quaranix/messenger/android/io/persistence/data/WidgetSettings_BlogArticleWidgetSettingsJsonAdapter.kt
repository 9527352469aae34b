/*
 * Converts blog-article widget settings to and from a JSON object with the keys hideMobile and
 * articleId, passing each value to an adapter taken from the Moshi instance at construction.
 * fromJson walks the object once and records in an int bit mask whether hideMobile was seen. If it
 * was, fromJson calls the two-argument constructor directly; if not, it calls a reflectively found
 * constructor that takes the mask, so the class's own default applies. toJson writes both keys in
 * a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.BlogArticleWidgetSettings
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
class WidgetSettings_BlogArticleWidgetSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BlogArticleWidgetSettings>() {

    /**
     * selectName returns 0 for hideMobile and 1 for articleId, so a new key here needs a matching
     * branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "articleId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!, 
        emptySet(), 
        "hideMobile"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, 
        emptySet(), 
        "articleId"
    )

    /**
     * Filled on the first read that lacks hideMobile; volatile so a constructor stored by one
     * thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<BlogArticleWidgetSettings>? = null
    /**
     * Capacity 62 is the exact result length: 21 for the prefix, 40 for the type name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(")
        append("WidgetSettings.BlogArticleWidgetSettings")
        append(')')
    }

    override fun fromJson(reader: JsonReader): BlogArticleWidgetSettings {
        // The volatile field is read once into a local and used for the rest of the call.
        var constructorRef = this.constructorRef
        // Only a placeholder for the primitive slot of the reflective call; while bit 0 stays set,
        // the constructor uses its default instead of this false.
        var hideMobile: Boolean? = false
        var articleId: String? = null
        // All bits set means nothing has been seen yet; only bit 0, for hideMobile, is ever
        // cleared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name must be skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hideMobile = booleanAdapter.fromJson(reader)
                    // A JSON null is an error here; it does not fall back to the default.
                    if (hideMobile == null) throw unexpectedNull("hideMobile", "hideMobile", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    articleId = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Example: {"hideMobile":true} gives -1 and ~1 = 0xfffffffe, so the plain constructor
        // runs; {"articleId":"a"} leaves mask at -1 and takes the reflective path.
        if (mask == 0xfffffffe.toInt()) {
            return BlogArticleWidgetSettings(
                hideMobile as Boolean,
                articleId
            )
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                // Looks up the Kotlin default-argument constructor: the two properties, then the
                // int mask, then the marker type.
                ctor = BlogArticleWidgetSettings::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonErrors.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = ctor
            }
            // The trailing null fills the marker parameter, which carries no value.
            return ctor.newInstance(
                hideMobile,
                articleId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BlogArticleWidgetSettings?) {
        if (value == null) {
            // Null is refused; callers that must write null wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value.hideMobile)
        writer.name("articleId")
        // articleId may be null; the string adapter then writes a JSON null, and the writer's null
        // setting decides whether the pair appears.
        nullableStringAdapter.toJson(writer, value.articleId)
        writer.endObject()
    }
}
