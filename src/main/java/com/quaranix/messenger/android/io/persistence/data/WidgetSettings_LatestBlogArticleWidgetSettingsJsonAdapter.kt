/*
 * Maps LatestBlogArticleWidgetSettings to and from a JSON object with ten keys. fromJson reads the
 * keys in any order into local variables, tracks in a bit mask whether the defaulted hideMobile
 * key appeared, and then either calls the constructor directly or calls the Kotlin synthetic
 * defaults constructor by reflection. toJson writes every property back under the same names,
 * through the same per-type adapters. The reflective constructor is looked up once and cached in
 * constructorRef, which all later fallback reads share.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.internal.Util as JsonErrors
import com.quaranix.messenger.android.io.model.receive.AppIdResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class WidgetSettings_LatestBlogArticleWidgetSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetSettings.LatestBlogArticleWidgetSettings>() {
   /**
    * The position of each name is the index that selectName returns, so branches 0 to 9 in
    * fromJson depend on this order: reordering the names means renumbering those branches.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "apps", "articleCount", "showTeaserImage", "sourceSelection", "onlySubscribed", "onlyAutoSubscribed", "showTeaserText", "title", "hashtagLabels")

   /**
    * A single primitive Boolean adapter serves hideMobile, showTeaserImage and showTeaserText, and
    * a null result from it is turned into an error by the caller.
    */
   private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "hideMobile")

   private val nullableListOfAppIdResponseAdapter: JsonAdapter<List<AppIdResponse>?> = moshi.adapter(Types.newParameterizedType(List::class.java, AppIdResponse::class.java), emptySet(),
         "apps")

   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "articleCount")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
         "sourceSelection")

   /**
    * The boxed Boolean type lets a JSON null come through as null for onlySubscribed and
    * onlyAutoSubscribed, instead of raising unexpectedNull.
    */
   private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
         "onlySubscribed")

   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

   private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "hashtagLabels")

   @Volatile
   private var constructorRef: Constructor<WidgetSettings.LatestBlogArticleWidgetSettings>? = null

   /**
    * The capacity equals the exact length of the result: 21 for the prefix, plus 46 for the type
    * name, plus 1 for the closing parenthesis, gives 68.
    */
   override fun toString(): String = buildString(68) {
    append("GeneratedJsonAdapter(").append("WidgetSettings.LatestBlogArticleWidgetSettings").append(')')
}

override fun fromJson(reader: JsonReader): WidgetSettings.LatestBlogArticleWidgetSettings {
    var articleCount: Int? = null
    var showTeaserImage: Boolean? = null
    var sourceSelection: String? = null
    // This false is only a placeholder. If hideMobile is absent, bit 0 of mask0 stays set and the
    // reflective path passes the same flag to the synthetic constructor, which applies the
    // constructor's own default.
    var hideMobile: Boolean = false
    reader.beginObject()
    var apps: List<AppIdResponse>? = null
    var onlySubscribed: Boolean? = null
    var onlyAutoSubscribed: Boolean? = null
    var showTeaserText: Boolean? = null
    var title: String? = null
    var hashtagLabels: List<String>? = null
    // A mask of -1 has every bit set. Only reading hideMobile clears a bit, bit 0, which gives -1
    // and ~1 = -2, the value tested after the loop.
    var mask0: Int = -1
    // A key that appears twice simply overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
        when (reader.selectName(options)) {
            -1 -> {
                // An unknown key is consumed together with its value, so the reader stays
                // positioned on the next name.
                reader.skipName()
                reader.skipValue()
            }
            0 -> {
                // An explicit JSON null here is reported as unexpectedNull, while a missing
                // required key is only detected after the loop, through missingProperty.
                hideMobile = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "hideMobile", "hideMobile", reader)
                mask0 = mask0 and 1.inv()
            }
            // apps, title, hashtagLabels and the two subscription flags accept null and stay null
            // when absent; they are never checked for presence.
            1 -> apps = nullableListOfAppIdResponseAdapter.fromJson(reader)
            2 -> articleCount = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                "articleCount", "articleCount", reader)
            3 -> showTeaserImage = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                "showTeaserImage", "showTeaserImage", reader)
            4 -> sourceSelection = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                "sourceSelection", "sourceSelection", reader)
            5 -> onlySubscribed = nullableBooleanAdapter.fromJson(reader)
            6 -> onlyAutoSubscribed = nullableBooleanAdapter.fromJson(reader)
            7 -> showTeaserText = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                "showTeaserText", "showTeaserText", reader)
            8 -> title = nullableStringAdapter.fromJson(reader)
            9 -> hashtagLabels = nullableListOfStringAdapter.fromJson(reader)
        }
    }
    reader.endObject()
    // For example,
    // {"hideMobile":true,"articleCount":3,"showTeaserImage":false,"sourceSelection":"x","showTeaserText":true}
    // clears bit 0 and takes this branch. The same input without hideMobile leaves mask0 at -1 and
    // falls through to the reflective call.
    if (mask0 == -2) {
        // All parameters with defaults are set, invoke the constructor directly
        return WidgetSettings.LatestBlogArticleWidgetSettings(
            hideMobile = hideMobile,
            apps = apps,
            articleCount = articleCount ?: throw JsonErrors.missingProperty("articleCount", "articleCount", reader),
            showTeaserImage = showTeaserImage ?: throw JsonErrors.missingProperty("showTeaserImage", "showTeaserImage", reader),
            sourceSelection = sourceSelection ?: throw JsonErrors.missingProperty("sourceSelection", "sourceSelection", reader),
            onlySubscribed = onlySubscribed,
            onlyAutoSubscribed = onlyAutoSubscribed,
            showTeaserText = showTeaserText ?: throw JsonErrors.missingProperty("showTeaserText", "showTeaserText", reader),
            title = title,
            hashtagLabels = hashtagLabels
        )
    } else {
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
                WidgetSettings.LatestBlogArticleWidgetSettings::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                List::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                Boolean::class.javaPrimitiveType, String::class.java, List::class.java, Int::class.javaPrimitiveType,
                JsonErrors.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments must match the getDeclaredConstructor list in order and type. mask0 is
        // passed as the trailing Int that marks which defaulted parameters to fill in, and null
        // goes into the marker slot. The four required values are checked here too, so a missing
        // one throws before anything is instantiated.
        return localConstructor.newInstance(
            hideMobile,
            apps,
            articleCount ?: throw JsonErrors.missingProperty("articleCount", "articleCount", reader),
            showTeaserImage ?: throw JsonErrors.missingProperty("showTeaserImage", "showTeaserImage", reader),
            sourceSelection ?: throw JsonErrors.missingProperty("sourceSelection", "sourceSelection", reader),
            onlySubscribed,
            onlyAutoSubscribed,
            showTeaserText ?: throw JsonErrors.missingProperty("showTeaserText", "showTeaserText", reader),
            title,
            hashtagLabels,
            mask0,
            null
        )
    }
}

override fun toJson(writer: JsonWriter, value: WidgetSettings.LatestBlogArticleWidgetSettings?) {
    // The adapter itself accepts only non-null values; a nullSafe() wrapper is expected to handle
    // null before this point.
    if (null == value) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, in a fixed order. Nullable values go to the writer as JSON nulls,
    // which Moshi's JsonWriter drops together with their names unless serializeNulls is enabled.
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer,
      value.hideMobile)
    writer.name("apps")
    nullableListOfAppIdResponseAdapter.toJson(writer,
      value.apps)
    writer.name("articleCount")
    intAdapter.toJson(writer,
      value.articleCount)
    writer.name("showTeaserImage")
    booleanAdapter.toJson(writer,
      value.showTeaserImage)
    writer.name("sourceSelection")
    stringAdapter.toJson(writer,
      value.sourceSelection)
    writer.name("onlySubscribed")
    nullableBooleanAdapter.toJson(writer,
      value.onlySubscribed)
    writer.name("onlyAutoSubscribed")
    nullableBooleanAdapter.toJson(writer,
      value.onlyAutoSubscribed)
    writer.name("showTeaserText")
    booleanAdapter.toJson(writer,
      value.showTeaserText)
    writer.name("title")
    nullableStringAdapter.toJson(writer,
      value.title)
    writer.name("hashtagLabels")
    nullableListOfStringAdapter.toJson(writer,
      value.hashtagLabels)
    writer.endObject()
}

}
