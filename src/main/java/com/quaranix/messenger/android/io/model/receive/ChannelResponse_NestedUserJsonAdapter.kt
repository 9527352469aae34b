/*
 * Converts ChannelResponse.NestedUser values to and from JSON objects with Moshi. fromJson
 * collects the six keys in any order and tracks five of them in a bitmask for default handling,
 * while the user key is always required. The JSON key user maps to the contactResponse property.
 * The default-arguments constructor is looked up once and cached in constructorRef, and toJson
 * writes all six keys back in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util as JsonErrors

class ChannelResponse_NestedUserJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelResponse.NestedUser>() {
    /**
     * Positions match the when branches in fromJson: index 0 is user and index 5 is unreadCount.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user", "role", "active", "deleted",
        "muted", "unreadCount")

    private val contactResponseAdapter: JsonAdapter<ContactResponse> =
        moshi.adapter(ContactResponse::class.java, emptySet(), "contactResponse")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "role")

    /**
     * This one Boolean adapter serves active, deleted and muted.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "active")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "unreadCount")

    @Volatile
    private var constructorRef: Constructor<ChannelResponse.NestedUser>? = null

    /**
     * Capacity 48 is exactly the length of GeneratedJsonAdapter(ChannelResponse.NestedUser).
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ChannelResponse.NestedUser").append(')')
    }

    override fun fromJson(reader: JsonReader): ChannelResponse.NestedUser {
        var contactResponse: ContactResponse? = null
        var role: String? = null
        var active: Boolean = false
        var deleted: Boolean = false
        var muted: Boolean = false
        var unreadCount: Long = 0L
        // Each cleared bit marks a defaulted parameter read from JSON; "user" has no default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // user never touches the mask: an explicit null fails here with unexpectedNull,
                // while a missing key is caught only after the loop, by missingProperty.
                0 -> contactResponse = this.contactResponseAdapter.fromJson(reader) ?: throw
                JsonErrors.unexpectedNull("contactResponse", "user", reader)
                1 -> {
                    role = this.stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("role", "role",
                        reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    active = this.booleanAdapter.fromJson(reader) ?: throw
                    JsonErrors.unexpectedNull("active", "active", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    deleted = this.booleanAdapter.fromJson(reader) ?: throw
                    JsonErrors.unexpectedNull("deleted", "deleted", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    muted = this.booleanAdapter.fromJson(reader) ?: throw
                    JsonErrors.unexpectedNull("muted", "muted", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    unreadCount = this.longAdapter.fromJson(reader) ?: throw
                    JsonErrors.unexpectedNull("unreadCount", "unreadCount", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown keys are consumed, name and value, so the reader stays positioned at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -63 is -1 with bits 1 to 5 (0x3E) cleared, meaning role, active, deleted, muted and
        // unreadCount were all seen; for example, JSON with only user and role gives -3, so the
        // other four take their defaults through the reflective path.
        if (mask0 == -63) {
            return ChannelResponse.NestedUser(
                contactResponse = contactResponse ?: throw JsonErrors.missingProperty("contactResponse", "user",
                    reader),
                role = role as String,
                active = active,
                deleted = deleted,
                muted = muted,
                unreadCount = unreadCount
            )
        } else {
            // The signature is the six properties plus the Int mask and the marker type, and it
            // must follow NestedUser's constructor parameters.
            val localConstructor: Constructor<ChannelResponse.NestedUser> = this.constructorRef
                ?: ChannelResponse.NestedUser::class.java.getDeclaredConstructor(ContactResponse::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, JsonErrors.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // user is checked again because this path also runs when that key is missing; role can
            // be null here only when it was absent, so its set bit makes the constructor
            // substitute the default.
            return localConstructor.newInstance(
                contactResponse ?: throw JsonErrors.missingProperty("contactResponse", "user", reader),
                role,
                active,
                deleted,
                muted,
                unreadCount,
                mask0,
                null
            )
        }
    }

    /**
     * Requires a non-null value; all six properties are non-null, so each key is written with a
     * value.
     */
    override fun toJson(writer: JsonWriter, value_: ChannelResponse.NestedUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        this.contactResponseAdapter.toJson(writer, value_.contactResponse)
        writer.name("role")
        this.stringAdapter.toJson(writer, value_.role)
        writer.name("active")
        this.booleanAdapter.toJson(writer, value_.active)
        writer.name("deleted")
        this.booleanAdapter.toJson(writer, value_.deleted)
        writer.name("muted")
        this.booleanAdapter.toJson(writer, value_.muted)
        writer.name("unreadCount")
        this.longAdapter.toJson(writer, value_.unreadCount)
        writer.endObject()
    }
}
