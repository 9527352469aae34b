/*
 * Converts ChannelResponse objects to and from JSON with Moshi, using member adapters that are
 * looked up once from the given Moshi and then reused. fromJson reads keys in any order and
 * records in a bitmask which of the eight properties appeared. If all eight appeared, it calls the
 * primary constructor directly. Otherwise it goes through the cached default-arguments
 * constructor, so absent properties take their Kotlin defaults. toJson writes the properties back
 * under the same keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util as JsonErrors

import com.squareup.moshi.Types

class ChannelResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelResponse>() {
    /**
     * Positions here must match the when branches in fromJson: index 0 is id and index 7 is the
     * key lastCreatedMessage, which fills the lastMessage property; reordering one without the
     * other sends values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "deleted", "updatedId", "name", "type", "updated", "members",
            "lastCreatedMessage")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "deleted")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "updatedId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val nullableChannelTypeAdapter: JsonAdapter<ChannelType?> =
        moshi.adapter(ChannelType::class.java, emptySet(), "type")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "updated")

    /**
     * Built from the parameterized type List<NestedUser>, so Moshi converts each array element
     * with the NestedUser adapter it resolves.
     */
    private val nullableListOfNestedUserAdapter: JsonAdapter<List<ChannelResponse.NestedUser>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ChannelResponse.NestedUser::class.java), emptySet(), "members")

    private val nullableMessageResponseAdapter: JsonAdapter<MessageResponse?> =
        moshi.adapter(MessageResponse::class.java, emptySet(), "lastMessage")

    @Volatile
    private var constructorRef: Constructor<ChannelResponse>? = null

    /**
     * Capacity 37 is exactly the length of GeneratedJsonAdapter(ChannelResponse).
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ChannelResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ChannelResponse {
        var id: String? = null
        // The primitive placeholders are only used when their key was read; if the key is absent
        // its bit stays set and the constructor ignores this value.
        var deleted: Boolean = false
        var updatedId: Long = 0L
        var name: String? = null
        var type: ChannelType? = null
        var updated: Long? = null
        var members: List<ChannelResponse.NestedUser>? = null
        var lastMessage: MessageResponse? = null
        // Each cleared bit marks a parameter read from JSON; set bits fall back to constructor defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the option index for a known key and -1 for any other; a repeated
            // key overwrites the earlier value and clears the same bit again.
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null is rejected here, so a cleared bit 0 guarantees that
                    // id holds a non-null String.
                    id = this.stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("id", "id",
                        reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    deleted = this.booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("deleted",
                        "deleted", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    updatedId = this.longAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("updatedId",
                        "updatedId", reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    // Nullable properties accept an explicit JSON null and still clear their bit,
                    // so null is stored instead of the declared default.
                    name = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    type = this.nullableChannelTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    updated = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    members = this.nullableListOfNestedUserAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    lastMessage = this.nullableMessageResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -256 is -1 with the low eight bits cleared, so every key was seen; for example, a body
        // without members leaves 0x40 set, giving -192 and the reflective path.
        if (mask0 == -256) {
            return ChannelResponse(
                id = id as String,
                deleted = deleted,
                updatedId = updatedId,
                name = name,
                type = type,
                updated = updated,
                members = members,
                lastMessage = lastMessage
            )
        } else {
            // This lookup mirrors Kotlin's default-arguments constructor: the eight properties,
            // one Int mask and the marker type; it must change whenever ChannelResponse's
            // parameters change.
            val localConstructor: Constructor<ChannelResponse> = this.constructorRef
                ?: ChannelResponse::class.java.getDeclaredConstructor(String::class.java,
                    Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
                    ChannelType::class.java, Long::class.javaObjectType, List::class.java,
                    MessageResponse::class.java, Int::class.javaPrimitiveType,
                    JsonErrors.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, and every property whose mask bit is
            // still set is replaced by its declared default inside the constructor.
            return localConstructor.newInstance(
                id,
                deleted,
                updatedId,
                name,
                type,
                updated,
                members,
                lastMessage,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChannelResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("deleted")
        this.booleanAdapter.toJson(writer, value_.deleted)
        writer.name("updatedId")
        this.longAdapter.toJson(writer, value_.updatedId)
        // A null nullable property goes to its adapter as JSON null; whether the key then appears
        // depends on the writer's serializeNulls setting.
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("type")
        this.nullableChannelTypeAdapter.toJson(writer, value_.type)
        writer.name("updated")
        this.nullableLongAdapter.toJson(writer, value_.updated)
        writer.name("members")
        this.nullableListOfNestedUserAdapter.toJson(writer, value_.members)
        // Written under the same key that fromJson reads, so the output can be read back by this
        // adapter.
        writer.name("lastCreatedMessage")
        this.nullableMessageResponseAdapter.toJson(writer, value_.lastMessage)
        writer.endObject()
    }
}
