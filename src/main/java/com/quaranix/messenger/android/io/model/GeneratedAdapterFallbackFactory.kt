package com.quaranix.messenger.android.io.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

/**
 * The models marked `@JsonClass(generateAdapter = true)` whose generated adapter is not part of the
 * app: Moshi's built-in lookup throws for them, so this factory (added before the built-in ones)
 * gives them the Kotlin reflection adapter instead. Models with their adapter are left to it.
 */
object GeneratedAdapterFallbackFactory : JsonAdapter.Factory {
    private val reflective = KotlinJsonAdapterFactory()

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null
        val rawType = Types.getRawType(type)
        val jsonClass = rawType.getAnnotation(JsonClass::class.java) ?: return null
        if (!jsonClass.generateAdapter) return null
        val hasGeneratedAdapter = try {
            Class.forName(Types.generatedJsonAdapterName(rawType.name), false, rawType.classLoader)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
        return if (hasGeneratedAdapter) null else reflective.create(type, annotations, moshi)
    }
}
