/*
 * Reads and writes bookmarking widget settings as a JSON object with hideMobile, title and
 * bookmarks, and hands each value to an adapter from Moshi. fromJson collects the three values and
 * clears bit 0 of an int mask when hideMobile appears. It then builds the result with the direct
 * constructor, or, when hideMobile was absent, with a cached reflective constructor that receives
 * the mask. bookmarks is required: a JSON null fails while reading, and a missing key fails when
 * the object is built.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.BookmarkingWidgetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * The main idea of JsonReader is that you pull out json information
 * node by node (it could be string, key of JsonObject or other nodes).
 * You decide what to do with string, if it is key or other node,
 * and how to do it - by condition calling of same functions.
 * After reading of node by JsonReader you move to another one.
 */
class WidgetSettings_BookmarkingWidgetSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookmarkingWidgetSettings>() {

    /**
     * selectName returns 0, 1 or 2 in this order, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "title", "bookmarks")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!, 
        emptySet(), 
        "hideMobile"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, 
        emptySet(), 
        "title"
    )

    /**
     * The parameterized type stands for List<Bookmark>, because MutableList::class.java is
     * java.util.List; each element is parsed by whatever adapter Moshi supplies for Bookmark.
     */
    private val listOfBookmarkAdapter: JsonAdapter<List<Bookmark>> = moshi.adapter<List<Bookmark>>(
        Types.newParameterizedType(MutableList::class.java, Bookmark::class.java), 
        emptySet(), 
        "bookmarks"
    )

    /**
     * Looked up on the first read without hideMobile and reused afterwards; volatile so other
     * threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<BookmarkingWidgetSettings>? = null
    /**
     * 62 characters: 21 for the prefix, 40 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(")
        append("WidgetSettings.BookmarkingWidgetSettings")
        append(')')
    }

    override fun fromJson(reader: JsonReader): BookmarkingWidgetSettings {
        // Reads the volatile cache once per call.
        var constructorRef = this.constructorRef
        // Stands in for the primitive argument on the reflective path, where the set bit 0 makes
        // the constructor use its own default.
        var hideMobile: Boolean? = false
        var title: String? = null
        var bookmarks: List<Bookmark>? = null
        // Starts with every bit set; only bit 0, for hideMobile, is cleared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is still unread after selectName, so it is skipped first,
                    // then its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hideMobile = booleanAdapter.fromJson(reader)
                    // Present but null is rejected rather than replaced by the default.
                    if (hideMobile == null) throw unexpectedNull("hideMobile", "hideMobile", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    // Present but null is rejected here; an absent key is caught later by
                    // missingProperty.
                    bookmarks = listOfBookmarkAdapter.fromJson(reader) ?: 
                        throw unexpectedNull("bookmarks", "bookmarks", reader)
                }
            }
        }
        reader.endObject()
        // Example: {"bookmarks":[]} leaves mask at -1, so the reflective path runs and hideMobile
        // takes its default; adding "hideMobile":false makes mask 0xfffffffe and selects the
        // direct constructor.
        if (mask == 0xfffffffe.toInt()) {
            return BookmarkingWidgetSettings(
                hideMobile as Boolean,
                title,
                bookmarks ?: throw missingProperty("bookmarks", "bookmarks", reader)
            )
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                // List::class.java matches the erased parameter type; the int mask and the marker
                // follow the three properties.
                ctor = BookmarkingWidgetSettings::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    JsonErrors.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = ctor
            }
            // missingProperty runs while the argument list is built, before newInstance, so a
            // missing bookmarks key fails the same way on both paths.
            return ctor.newInstance(
                hideMobile,
                title,
                bookmarks ?: throw missingProperty("bookmarks", "bookmarks", reader),
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BookmarkingWidgetSettings?) {
        if (value == null) {
            // Null is refused; wrap with nullSafe() to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value.hideMobile)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("bookmarks")
        listOfBookmarkAdapter.toJson(writer, value.bookmarks)
        writer.endObject()
    }
}
