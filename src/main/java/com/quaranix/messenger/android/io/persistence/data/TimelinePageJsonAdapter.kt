/*
 * Converts a TimelinePage to and from a JSON object with fourteen keys. fromJson reads the object
 * in one pass. It matches each key through the options table to a per-type adapter, skips unknown
 * keys, and throws at once when a required field is JSON null. Reads of the public and active
 * flags are tracked in a bit mask. If both were read, the ordinary constructor is called.
 * Otherwise a reflective Kotlin defaults constructor is looked up once and kept in constructorRef
 * for later reads. toJson writes every key in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.internal.Util as JsonErrors
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class TimelinePageJsonAdapter(moshi: Moshi) : JsonAdapter<TimelinePage>() {
    /**
     * selectName returns a key's index in this list, so the numbered branches in fromJson depend
     * on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "name",
            "typeName", "title", "description", "displayNameInitials", "target",
            "subscriptions", "imageUrls", "public", "active", "authorId", "color")

    /**
     * Shared by the six required string fields; fromJson guards each result with ?: throw so a
     * null can never reach a non-null property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "description")

    private val nullableArticleTargetAdapter: JsonAdapter<ArticleTarget?> =
            moshi.adapter(ArticleTarget::class.java, emptySet(), "target")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "subscriptions")

    private val nullableImageUrlsAdapter: JsonAdapter<ImageUrls?> =
            moshi.adapter(ImageUrls::class.java, emptySet(), "imageUrls")

    /**
     * Requested as the primitive boolean type and shared by both the public and active keys.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "public")

    /**
     * Holds the reflective defaults constructor after the first lookup; being volatile, a value
     * stored by one thread is seen by others, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TimelinePage>? = null

    override fun fromJson(reader: JsonReader): TimelinePage {
        var id: String? = null
        var slug: String? = null
        var name: String? = null
        var typeName: String? = null
        var title: String? = null
        var description: String? = null
        var displayNameInitials: String? = null
        var target: ArticleTarget? = null
        var subscriptions: Int? = null
        var imageUrls: ImageUrls? = null
        // The false here only fills the slot: if the key is absent, bit 10 of mask0 stays set and
        // the constructor uses the property's own default instead.
        var public_: Boolean? = false
        // Starts with every bit set; reading public clears bit 10 and reading active clears bit
        // 11, the same positions these two parameters hold in the constructor.
        var mask0 = -1
        var active: Boolean? = false
        var authorId: String? = null
        var color: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its whole value are consumed, so extra keys never
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws here, naming the property and the JSON key; if a key
                // appears twice, the later value wins.
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("id", "id", reader)
                1 -> slug = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("slug", "slug",
                        reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("name", "name",
                        reader)
                3 -> typeName = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("typeName",
                        "typeName", reader)
                4 -> title = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("title", "title",
                        reader)
                5 -> description = nullableStringAdapter.fromJson(reader) // Nullable - Do not throw
                6 -> displayNameInitials = stringAdapter.fromJson(reader)
                        ?: throw JsonErrors.unexpectedNull("displayNameInitials", "displayNameInitials", reader
                        )
                7 -> target = nullableArticleTargetAdapter.fromJson(reader) // Nullable - Do not throw
                // A JSON null and an absent key both leave subscriptions null.
                8 -> subscriptions = nullableIntAdapter.fromJson(reader)
                9 -> imageUrls = nullableImageUrlsAdapter.fromJson(reader)
                10 -> {
                    // The property is called public_ but the JSON key is public, so the error
                    // reports both names.
                    public_ = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("public_",
                            "public", reader)
                    // Clears bit 10 (0x400): ANDing with 0xfffffbff keeps every other bit
                    // unchanged.
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    active = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("active",
                            "active", reader)
                    // Clears bit 11 (0x800), marking active as supplied.
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                // Nullable - Do not throw
                12 -> authorId = nullableStringAdapter.fromJson(reader)
                // Nullable - Do not throw
                13 -> color = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // 0xfffff3ff is -1 with only bits 10 and 11 cleared, so equality means both flags came
        // from the JSON and the !! below cannot fail. Required fields missing from the object
        // still throw missingProperty here.
        if (mask0 == 0xfffff3ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TimelinePage(id ?: throw JsonErrors.missingProperty("id", "id", reader), slug
                    ?: throw JsonErrors.missingProperty("slug", "slug", reader), name ?: throw JsonErrors.missingProperty(
                    "name", "name", reader), typeName
                    ?: throw JsonErrors.missingProperty("typeName", "typeName", reader), title
                    ?: throw JsonErrors.missingProperty("title", "title", reader), description,
                    displayNameInitials ?: throw JsonErrors.missingProperty("displayNameInitials",
                            "displayNameInitials", reader), target, subscriptions, imageUrls,
                    public_!!, active!!, authorId, color)
        } else {
            // Some defaulted parameters are missing: use the synthetic defaults constructor, which takes the bit mask and a marker
            val localConstructor: Constructor<TimelinePage> =
                    constructorRef ?: TimelinePage::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            ArticleTarget::class.java, Int::class.javaObjectType,
                            ImageUrls::class.java, Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, JsonErrors.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            // Example: JSON with public but no active leaves mask0 at 0xfffffbff, so bit 11 tells
            // the constructor to use active's default and ignore the false passed in. The trailing
            // null fills the marker parameter.
            return localConstructor.newInstance(id ?: throw JsonErrors.missingProperty("id", "id", reader),
                    slug ?: throw JsonErrors.missingProperty("slug", "slug", reader), name
                    ?: throw JsonErrors.missingProperty("name", "name", reader), typeName
                    ?: throw JsonErrors.missingProperty("typeName", "typeName", reader), title
                    ?: throw JsonErrors.missingProperty("title", "title", reader), description,
                    displayNameInitials ?: throw JsonErrors.missingProperty("displayNameInitials",
                            "displayNameInitials", reader), target, subscriptions, imageUrls,
                    public_, active, authorId, color, mask0, null)
        }
    }

    /**
     * Null is refused rather than written as JSON null; callers wanting null output must use the
     * nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: TimelinePage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys go out in the same order as the options table, with public_ written under the JSON
        // name public; nullable properties go through the nullable adapters.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("typeName")
        stringAdapter.toJson(writer, value_.typeName)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("displayNameInitials")
        stringAdapter.toJson(writer, value_.displayNameInitials)
        writer.name("target")
        nullableArticleTargetAdapter.toJson(writer, value_.target)
        writer.name("subscriptions")
        nullableIntAdapter.toJson(writer, value_.subscriptions)
        writer.name("imageUrls")
        nullableImageUrlsAdapter.toJson(writer, value_.imageUrls)
        writer.name("public")
        booleanAdapter.toJson(writer, value_.public_)
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.name("authorId")
        nullableStringAdapter.toJson(writer, value_.authorId)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TimelinePage)"
}
