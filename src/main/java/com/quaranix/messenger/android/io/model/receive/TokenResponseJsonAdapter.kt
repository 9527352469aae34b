/*
 * Converts JSON objects to and from TokenResponse with Moshi. fromJson reads the nine keys in any
 * order. The six required keys fail at once on JSON null and fail after the object ends if absent,
 * while external, moderator_mode and jti may be null or missing. A bitmask records which of those
 * three appeared: when all three did, the plain constructor runs; otherwise a cached reflective
 * constructor taking the mask lets Kotlin apply their defaults. toJson writes all nine keys in a
 * fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class TokenResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TokenResponse>() {
    /**
     * The index in this list is what selectName returns: 0 to 5 are the required keys, and 6 to 8
     * are external, moderator_mode and jti.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "access_token",
            "refresh_token",
            "token_type",
            "expires_in",
            "scope",
            "tenant",
            "external",
            "moderator_mode",
            "jti",
        )

    /**
     * Shared by all five required string fields; it can still return null for a JSON null, which
     * each caller turns into an error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "access_token",
        )

    /**
     * expires_in is a required Long; a JSON null is rejected by the check in case 3.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "expires_in",
        )

    /**
     * Uses the boxed Boolean type so JSON null can be returned; shared by external and
     * moderator_mode.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "external",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "jti",
        )

    /**
     * Cached after the first default-path lookup; volatile so other threads see the stored
     * reference, and racing first calls may each repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TokenResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TokenResponse)"

    override fun fromJson(reader: JsonReader): TokenResponse {
        var access_token: String? = null
        var refresh_token: String? = null
        var token_type: String? = null
        var expires_in: Long? = null
        var scope: String? = null
        var tenant: String? = null
        var external: Boolean? = null
        var moderator_mode: Boolean? = null
        var jti: String? = null
        // Only the optional keys clear bits: 0x40, 0x80 and 0x100, which are bits 6 to 8 and match
        // those fields' positions among the constructor parameters. Required fields need no bit
        // because they have no default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key is dropped together with its whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value; a JSON null for any required
                    // key throws unexpectedNull before the rest is read.
                    access_token = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                        "access_token",
                        "access_token",
                        reader,
                    )
                }
                1 -> {
                    refresh_token = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                        "refresh_token",
                        "refresh_token",
                        reader,
                    )
                }
                2 -> {
                    token_type = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                        "token_type",
                        "token_type",
                        reader,
                    )
                }
                3 -> {
                    expires_in = longAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                        "expires_in",
                        "expires_in",
                        reader,
                    )
                }
                4 -> {
                    scope = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                        "scope",
                        "scope",
                        reader,
                    )
                }
                5 -> {
                    tenant = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                        "tenant",
                        "tenant",
                        reader,
                    )
                }
                6 -> {
                    // An explicit JSON null still clears the bit, so null is passed on rather than
                    // the field's default.
                    external = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    moderator_mode = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    jti = nullableStringAdapter.fromJson(reader)

                    // 0xfffffeff
                    mask = mask and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // With all three optional keys read the mask is -1 & ~0x1c0 = 0xfffffe3f; if only jti is
        // missing it is 0xffffff3f and the reflective path runs.
        return if (mask ==
            0xfffffe3f.toInt()
        ) {
            // A matching mask says nothing about required keys, so each is checked here and a
            // missing one throws missingProperty.
            TokenResponse(
                access_token = access_token
                    ?: throw JsonErrors.missingProperty("access_token", "access_token", reader),
                refresh_token = refresh_token
                    ?: throw JsonErrors.missingProperty("refresh_token", "refresh_token", reader),
                token_type = token_type
                    ?: throw JsonErrors.missingProperty("token_type", "token_type", reader),
                expires_in = expires_in
                    ?: throw JsonErrors.missingProperty("expires_in", "expires_in", reader),
                scope = scope
                    ?: throw JsonErrors.missingProperty("scope", "scope", reader),
                tenant = tenant
                    ?: throw JsonErrors.missingProperty("tenant", "tenant", reader),
                external = external,
                moderator_mode = moderator_mode,
                jti = jti,
            )
        } else {
            // Parameter types must match the constructor exactly: primitive long for expires_in,
            // boxed Boolean for the flags, then the int mask and the marker class.
            val localConstructor: Constructor<TokenResponse> =
                this.constructorRef ?: TokenResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonErrors.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    this.constructorRef = it
                }
            // Required values are checked again here, so a missing one throws before any
            // reflective call; the last null fills the marker parameter.
            localConstructor.newInstance(
                access_token ?: throw JsonErrors.missingProperty("access_token", "access_token", reader),
                refresh_token ?: throw JsonErrors.missingProperty("refresh_token", "refresh_token", reader),
                token_type ?: throw JsonErrors.missingProperty("token_type", "token_type", reader),
                expires_in ?: throw JsonErrors.missingProperty("expires_in", "expires_in", reader),
                scope ?: throw JsonErrors.missingProperty("scope", "scope", reader),
                tenant ?: throw JsonErrors.missingProperty("tenant", "tenant", reader),
                external,
                moderator_mode,
                jti,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: TokenResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine keys are written in a fixed order; null optional values are emitted or dropped
        // according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.access_token)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refresh_token)
        writer.name("token_type")
        stringAdapter.toJson(writer, value.token_type)
        writer.name("expires_in")
        longAdapter.toJson(writer, value.expires_in)
        writer.name("scope")
        stringAdapter.toJson(writer, value.scope)
        writer.name("tenant")
        stringAdapter.toJson(writer, value.tenant)
        writer.name("external")
        nullableBooleanAdapter.toJson(writer, value.external)
        writer.name("moderator_mode")
        nullableBooleanAdapter.toJson(writer, value.moderator_mode)
        writer.name("jti")
        nullableStringAdapter.toJson(writer, value.jti)
        writer.endObject()
    }
}
