/*
 * Collects standalone helpers: mapping between messages and entities, integer parsing and
 * range-checked casts, request-count arithmetic on an AtomicLong, reflection helpers for proxies,
 * cloning and view models, WebSocket closing, buffer reads, a Compose button and host name
 * canonicalization. The functions keep no shared state. toCanonicalHost passes colon-containing
 * hosts to decodeIpv6 and re-serializes the bytes it returns. addRequested clamps through addCap.
 * Both AtomicLong helpers treat Long.MAX_VALUE as an unbounded request that neither grows nor
 * shrinks.
 */
package app.net

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import com.quaranix.beats.engage.android.R
import data.UpdatableItem
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import java.io.EOFException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.net.IDN
import java.net.InetAddress
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlin.reflect.KClass
import model.Message
import model.MessageEntity

/**
 * Fields not set here keep the values from MessageEntity.EMPTY, and a null text is stored as an
 * empty string.
 */
fun Message.toEntity(): MessageEntity =
    MessageEntity.EMPTY.copy(
        id = id,
        sender = sender,
        receiver = receiver,
        text = text ?: "",
        info = info,
        name = name,
        messageType = messageType,
        group = group,
    )

/** Converts the entity back into a [Message] stamped with the current time. */
fun MessageEntity.toMessage(): Message {
    val timeStamp = System.currentTimeMillis()
    return Message(id, timeStamp, sender, receiver, info, messageType, group, text, name, false)
}

/** Parses a decimal integer from a string or returns `null` if the input is not a valid integer. */
fun parseIntegerOrNull(string: String): Int? {
    // The digits are parsed into a Long first, so Int overflow can be detected afterwards by a
    // round trip at the final return.
    val value: Long? = run {
        if (string.isEmpty()) return@run null
        val negative = string[0] == '-'
        // An empty string or a lone "-" returns null here. A leading "+" is rejected because it
        // fails the digit check.
        var index = if (negative) 1 else 0
        if (index == string.length) return@run null
        val first = string[index++]
        // Characters at or above 0x80 get -1 without the table lookup, and any result outside 0 to
        // 9 makes the whole string invalid.
        val firstDigit = if (first < '\u0080') ik.c_2.a[first.code].toInt() else -1
        if (firstDigit < 0 || firstDigit >= 10) return@run null
        // Accumulate negatively so that Long.MIN_VALUE can be represented.
        var accumulator = -firstDigit.toLong()
        val radix = 10L
        // If the accumulator is already below MIN_VALUE / 10, multiplying by 10 would overflow, so
        // the loop rejects the string before multiplying.
        val limit = Long.MIN_VALUE / radix
        while (index < string.length) {
            val current = string[index++]
            val digit = if (current < '\u0080') ik.c_2.a[current.code].toInt() else -1
            if (digit < 0 || digit >= 10 || accumulator < limit) return@run null
            accumulator *= radix
            // This checks that subtracting the digit cannot go below Long.MIN_VALUE, so the
            // accumulator never wraps.
            if (accumulator < digit + Long.MIN_VALUE) return@run null
            accumulator -= digit
        }
        if (negative) {
            accumulator
        } else if (accumulator == Long.MIN_VALUE) {
            null
        } else {
            -accumulator
        }
    }
    // Values outside Int range fail the round trip. For example, "2147483648" parses as a Long,
    // but toInt gives -2147483648, so null is returned.
    return if (value != null && value == value.toInt().toLong()) value.toInt() else null
}

/** Maps a zero-based index to its one-based value, falling back to 1. */
fun indexToValue(index: Int): Int {
    // Only indices 0, 1 and 2 match, returning 1, 2 and 3. Any other index, such as -1 or 5, falls
    // through to the default of 1.
    val values = intArrayOf(1, 2, 3)
    for (value in values) {
        val valueIndex = value - 1
        if (value == 0) {
            throw NullPointerException()
        }
        if (valueIndex == index) {
            return value
        }
    }
    return 1
}

/** Wraps a big-endian view of [buffer]. */
fun wrapBuffer(buffer: ByteBuffer): mo.c_2 {
    // The slice starts at the buffer's current position and shares its content. The byte order is
    // set on the slice alone, so the original buffer's order is unchanged.
    val view = buffer.slice().order(ByteOrder.BIG_ENDIAN)
    return mo.c_2(view, null, null)
}

@Composable
fun actionButton(
    modifier: Modifier,
    text: String,
    textStyle: TextStyle = MaterialTheme.typography.button,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val pressed = remember { mutableStateOf(false) }
    // The minimum height comes from a dimension resource and is applied as a default minimum after
    // the caller's modifier.
    val minHeight = dimensionResource(R.dimen.d40)
    val sizedModifier = modifier.defaultMinSize(minHeight = minHeight)
    val disabledColor = colorResource(R.color.action_disabled_color)
    val backgroundColor =
        colorResource(if (!pressed.value) R.color.action_color else R.color.action_color_pressed)
    val colors =
        ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            disabledBackgroundColor = disabledColor,
        )
    val elevation = ButtonDefaults.elevation()
    val shape = MaterialTheme.shapes.small
    // The wrapper lambda is remembered per onClick instance, so Button gets the same lambda across
    // recompositions until onClick changes.
    val onButtonClick = remember(onClick) { { onClick() } }
    Button(
        onClick = onButtonClick,
        modifier = sizedModifier,
        enabled = enabled,
        elevation = elevation,
        shape = shape,
        colors = colors,
    ) {
        Text(
            text = text,
            style = textStyle,
        )
    }
}

/** Adds [n] to [requested] capped at Long.MAX_VALUE and returns the previous value. */
fun addRequested(requested: AtomicLong, n: Long): Long {
    var current: Long
    // This is a compare-and-set retry loop. If another thread changes the count between get and
    // compareAndSet, the sum is recomputed from the fresh value.
    do {
        current = requested.get()
        // Long.MAX_VALUE means unbounded and is never increased, so MAX_VALUE itself is returned
        // as the previous value.
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
    } while (!requested.compareAndSet(current, addCap(current, n)))
    return current
}

/**
 * Adds two counts and clamps to Long.MAX_VALUE when the sum wraps negative. For example,
 * Long.MAX_VALUE - 1 plus 5 wraps, so Long.MAX_VALUE is returned.
 */
fun addCap(first: Long, second: Long): Long {
    val sum = first + second
    return if (sum < 0L) Long.MAX_VALUE else sum
}

/**
 * An empty vararg gets the shared empty list. Otherwise the whole array, from 0 to its size, is
 * handed to ik.b_2.
 */
fun asList(vararg values: Int): List<Int> {
    if (values.isEmpty()) {
        return Collections.emptyList()
    }
    return ik.b_2(values, 0, values.size)
}

/** Used only to obtain this file's class loader for proxies. */
private object ClassLoaderOwner

/**
 * A null handler yields null instead of a proxy. Otherwise the proxy implements only type and is
 * defined in this file's class loader, so type must be an interface visible to that loader.
 */
fun <T> newProxy(type: Class<T>, handler: InvocationHandler?): T? {
    if (handler == null) {
        return null
    }
    return type.cast(Proxy.newProxyInstance(ClassLoaderOwner::class.java.classLoader, arrayOf<Class<*>>(type), handler))
}

/**
 * The narrowed value is checked by widening it back. For example, 3_000_000_000 becomes a negative
 * Int, the comparison is false, and that false result is passed along with the "Out of range"
 * message.
 */
fun checkedCast(value: Long): Int {
    val result = value.toInt()
    r6.j_2.v(value, "Out of range: %s", result.toLong() == value)
    return result
}

@Throws(CloneNotSupportedException::class)
fun cloneObject(obj: Any?): Any? {
    if (obj == null) {
        return null
    }
    if (obj !is Cloneable) {
        throw CloneNotSupportedException()
    }
    val type = obj.javaClass
    val method =
        try {
            type.getMethod("clone")
        } catch (e: NoSuchMethodException) {
            throw NoSuchMethodError(e.message)
        }
    try {
        return method.invoke(obj)
    } catch (e: InvocationTargetException) {
        // InvocationTargetException wraps whatever clone threw. Only a CloneNotSupportedException
        // is passed through unchanged; any other cause is wrapped in an Error.
        val cause = e.cause
        if (cause is CloneNotSupportedException) {
            throw cause
        }
        throw Error("Unexpected exception", cause)
    } catch (e: IllegalAccessException) {
        throw IllegalAccessError(e.message)
    }
}

/** Sends a close frame and flushes, ignoring any failure. */
suspend fun WebSocketSession.closeSession(reason: CloseReason) {
    // Failures while sending or flushing are swallowed, so closing never throws.
    try {
        send(Frame.Close(reason))
        flush()
    } catch (e: Throwable) {
    }
}

/**
 * Closes with the NORMAL code and an empty message.
 */
suspend fun WebSocketSession.closeSession() = closeSession(CloseReason(CloseReason.Codes.NORMAL, ""))

/**
 * Instantiates the class through its declared no-argument constructor. Reflection failures are
 * rethrown as RuntimeException naming the class. A class that is not a ViewModel fails the cast
 * with ClassCastException.
 */
fun createViewModel(modelClass: Class<*>): ViewModel {
    try {
        return modelClass.getDeclaredConstructor().newInstance() as ViewModel
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
}

/** Decodes an IPv6 address from [input] between [pos] and [limit], or returns null if invalid. */
fun decodeIpv6(pos: Int, limit: Int, input: String): InetAddress? {
    // b counts the bytes written so far. compress is the byte offset just after a "::", or -1 if
    // there is none. groupOffset is where the last hex group began in the input.
    val address = ByteArray(16)
    var b = 0
    var compress = -1
    var groupOffset = -1
    var i = pos
    while (i < limit) {
        // All 16 bytes are already filled but input remains, so there are too many groups.
        if (b == 16) return null
        if (i + 2 <= limit && input.startsWith("::", i)) {
            // A second "::" would be ambiguous, so the address is rejected.
            if (compress != -1) return null
            i += 2
            // "::" stands for at least one zero group, so two bytes are reserved before compress
            // is recorded.
            b += 2
            compress = b
            if (i == limit) break
        } else if (b != 0) {
            // After the first group, each further group must be preceded by ':'. A '.' means the
            // last group was really the start of a dotted IPv4 tail.
            if (input.startsWith(":", i)) {
                i++
            } else if (input.startsWith(".", i)) {
                // Rewind to the previous group and read the rest as an embedded IPv4 address.
                val addressOffset = b - 2
                // The four octets overwrite the two bytes of that last group and the two bytes
                // after it, starting at byte b - 2.
                var offset = addressOffset
                var position = groupOffset
                while (position < limit) {
                    if (offset == 16) return null
                    if (offset != addressOffset) {
                        if (input[position] != '.') return null
                        position++
                    }
                    var digitEnd = position
                    var value = 0
                    while (digitEnd < limit) {
                        val c = input[digitEnd]
                        if (c < '0' || c > '9') break
                        // Leading zeros are not allowed.
                        if (value == 0 && position != digitEnd) return null
                        value = value * 10 + c.code - '0'.code
                        // Each octet must be between 0 and 255. "256" and "01" reject the address,
                        // while a single "0" is allowed.
                        if (value > 255) return null
                        digitEnd++
                    }
                    if (digitEnd - position == 0) return null
                    address[offset] = value.toByte()
                    position = digitEnd
                    offset++
                }
                if (offset == b + 2) {
                    b += 2
                    break
                }
                return null
            } else {
                return null
            }
        }
        groupOffset = i
        var value = 0
        while (i < limit) {
            // Digits are read until the lookup returns -1. The group must then hold 1 to 4 digits,
            // so "12345" fails.
            val hexDigit = fu.b_2.r(input[i])
            if (hexDigit == -1) break
            value = (value shl 4) + hexDigit
            i++
        }
        val groupLength = i - groupOffset
        if (groupLength == 0 || groupLength > 4) return null
        // Each group is stored high byte first.
        address[b++] = (value ushr 8 and 0xff).toByte()
        address[b++] = (value and 0xff).toByte()
    }
    // Fewer than 16 bytes is valid only with "::". The bytes written after compress move to the
    // end of the array, and the gap is zero-filled. For "::1", b is 4 and compress is 2: bytes 2
    // and 3 move to 14 and 15, and bytes 2 to 13 become zero.
    if (b != 16) {
        if (compress == -1) return null
        val length = b - compress
        System.arraycopy(address, compress, address, 16 - length, length)
        Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
    }
    return InetAddress.getByAddress(address)
}

fun isSameValue(first: Int, second: Int): Boolean {
    return first == second
}

/**
 * The same instance short-circuits to true. Any other Map is compared by its entry set, so the map
 * class does not matter, only the key-value pairs.
 */
fun mapEquals(map: Map<*, *>, other: Any?): Boolean {
    if (map === other) {
        return true
    }
    if (other is Map<*, *>) {
        return map.entries == other.entries
    }
    return false
}

/** Reads a big-endian int from the first four bytes. */
fun intFromBytes(bytes: ByteArray): Int {
    // Bytes past the first four are ignored.
    val hasEnoughBytes = bytes.size >= 4
    val length = bytes.size
    if (!hasEnoughBytes) {
        throw IllegalArgumentException(kotlin.jvm.internal.u_2.v("array too small: %s < %s", length, 4))
    }
    // Byte 0 needs no mask because the 24-bit shift drops its sign-extended bits. For example,
    // {0x01, 0x02, 0x03, 0x04} gives 0x01020304.
    return (bytes[3].toInt() and 0xff) or
        ((bytes[0].toInt() shl 24) or ((bytes[1].toInt() and 0xff) shl 16) or ((bytes[2].toInt() and 0xff) shl 8))
}

/**
 * Reads the property named "io.ktor.utils.io." plus name. A SecurityException, a missing property
 * or a non-integer value all leave defaultValue.
 */
fun getIntProperty(defaultValue: Int, name: String): Int {
    var result = defaultValue
    var property: String? = null
    try {
        property = System.getProperty("io.ktor.utils.io.$name")
    } catch (e: SecurityException) {
    }
    if (property != null) {
        val parsed = property.toIntOrNull()
        if (parsed != null) {
            result = parsed
        }
    }
    return result
}

/** Widens the given id range with the updated ids of [items]; unset bounds are Long.MIN_VALUE. */
fun updatedIdRange(start: Long?, end: Long?, items: List<UpdatableItem>, isRefresh: Boolean): Pair<Long, Long> {
    val startValue = start ?: Long.MIN_VALUE
    val endValue = end ?: Long.MIN_VALUE
    val updatedIds = items.map { it.updatedId }
    // On refresh the lower bound is forced to -1, so a start of 5 becomes -1. Otherwise an empty
    // items list keeps the existing bounds, and unset bounds stay Long.MIN_VALUE.
    val lower = if (isRefresh) -1L else updatedIds.minOrNull() ?: startValue
    val upper = updatedIds.maxOrNull() ?: endValue
    // Long.MIN_VALUE marks an unset bound, which is always replaced. With start 5, end 10 and ids
    // [3, 12] the result is (3, 12).
    val newStart = if (startValue >= lower || startValue == Long.MIN_VALUE) lower else startValue
    // The end only grows. For example, an end of 10 with ids [4, 8] stays 10.
    val newEnd = if (endValue <= upper || endValue == Long.MIN_VALUE) upper else endValue
    return Pair(newStart, newEnd)
}

/** Interleaves the characters of two strings; [first] may be at most one character longer. */
fun interleave(first: String, second: String): String {
    // first must be the same length as second or exactly one character longer; anything else
    // throws.
    val difference = first.length - second.length
    if (difference < 0 || difference > 1) {
        throw IllegalArgumentException("Invalid input received")
    }
    val builder = StringBuilder(first.length + second.length)
    // Characters alternate, starting with first. For example, "abc" and "de" give "adbec".
    for (i in first.indices) {
        builder.append(first[i])
        if (second.length > i) {
            builder.append(second[i])
        }
    }
    return builder.toString()
}

/** Subtracts [n] from [requested] unless it is unbounded, reporting over-production. */
fun produced(requested: AtomicLong, n: Long) {
    var current: Long
    var update: Long
    do {
        current = requested.get()
        if (current == Long.MAX_VALUE) {
            return
        }
        update = current - n
        // Producing more than was requested is reported as an IllegalStateException handed to
        // com.bumptech.glide.c_2.O. The count is then clamped to zero instead of going negative.
        if (update < 0L) {
            com.bumptech.glide.c_2.O(IllegalStateException("More produced than requested: $update"))
            update = 0L
        }
    } while (!requested.compareAndSet(current, update))
}

/**
 * c minus b must be at least length, or EOFException is thrown before anything is copied.
 */
fun lo.a_2.readFully(dst: ByteBuffer, length: Int) {
    val memory = a
    val readPosition = b
    if (c - readPosition < length) {
        throw EOFException("Not enough bytes to read a buffer content of size $length.")
    }
    // The limit of dst is narrowed to position + length so the copy takes exactly length bytes.
    // The finally block restores the caller's limit even if the copy throws.
    val limit = dst.limit()
    try {
        (dst as Buffer).limit(dst.position() + length)
        com.bumptech.glide.d_2.b(memory, dst, readPosition)
    } finally {
        (dst as Buffer).limit(limit)
    }
    // c(length) runs only after a successful copy.
    c(length)
}

suspend fun io.ktor.utils.io.l0_2.readAllRemaining() = (this as io.ktor.utils.io.h0_2).M(Long.MAX_VALUE)

fun mo.c_2.resetFromContentToWrite(child: ByteBuffer) {
    f(child.limit())
    b(child.position())
}

fun resolveViewModel(
    vmClass: KClass<out ViewModel>,
    viewModelStore: ViewModelStore,
    extras: k6.c_2,
    qualifier: uw.a_2?,
    scope: ww.a_2,
    parameters: (() -> Any?)?,
): ViewModel {
    val provider = fi.l_2.V(viewModelStore, zw.b_2(vmClass, scope, qualifier, parameters), extras)
    val qualifiedName = vmClass.qualifiedName
    // With a qualifier, the key is qualifier.a, then "_", then the class's qualified name. A class
    // without a qualified name gets the qualifier part alone. Without a qualifier, the unkeyed
    // class lookup is used.
    val key =
        if (qualifier != null) {
            StringBuilder().append(qualifier.a).append(qualifiedName?.let { "_$it" } ?: "").toString()
        } else {
            null
        }
    return if (key != null) {
        provider.a.D(key, vmClass)
    } else {
        provider.a(vmClass)
    }
}

/**
 * Clamps instead of wrapping: 3_000_000_000 gives Int.MAX_VALUE and -3_000_000_000 gives
 * Int.MIN_VALUE.
 */
fun saturatedCast(value: Long): Int {
    if (value > Int.MAX_VALUE) {
        return Int.MAX_VALUE
    }
    if (value < Int.MIN_VALUE) {
        return Int.MIN_VALUE
    }
    return value.toInt()
}

fun toIntArray(collection: Collection<*>): IntArray {
    if (collection is ik.b_2) {
        return Arrays.copyOfRange(collection.e, collection.I, collection.L)
    }
    val boxed = collection.toTypedArray()
    val length = boxed.size
    val result = IntArray(length)
    for (i in 0 until length) {
        // A null element throws NullPointerException, and a non-Number element throws
        // ClassCastException. Other numbers are truncated by toInt, so 2.9 becomes 2.
        val element = boxed[i]!!
        result[i] = (element as Number).toInt()
    }
    return result
}

/** Returns the canonical form of a host name or IP address, or null if it is invalid. */
fun String.toCanonicalHost(): String? {
    val host = this
    // Any colon sends the host to the IPv6 parser. Surrounding square brackets are skipped by
    // passing 1 and length - 1 as the bounds.
    if (host.contains(":")) {
        val inetAddress =
            (if (host.startsWith("[") && host.endsWith("]")) {
                decodeIpv6(1, host.length - 1, host)
            } else {
                decodeIpv6(0, host.length, host)
            }) ?: return null
        val address = inetAddress.address
        if (address.size == 16) {
            // Find the longest run of zero groups to compress with "::".
            var longestRunOffset = -1
            var longestRunLength = 0
            var i = 0
            while (i < address.size) {
                val currentRunOffset = i
                // This advances over consecutive zero groups. Only runs of at least two groups (4
                // bytes) qualify, and ties keep the earliest run because the comparison is strict.
                // For 2001:db8:0:0:1:0:0:1, the run at byte 4 wins.
                while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                    i += 2
                }
                val currentRunLength = i - currentRunOffset
                if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                    longestRunOffset = currentRunOffset
                    longestRunLength = currentRunLength
                }
                // Skips the nonzero group that ended the run.
                i += 2
            }
            val result = tu.j_2()
            var position = 0
            while (position < address.size) {
                // The run is written as one ':' here plus the ':' before the next group, giving
                // "::". A run that reaches the end needs the extra ':' added when position hits
                // 16.
                if (position == longestRunOffset) {
                    result.O0(':'.code)
                    position += longestRunLength
                    if (position == 16) {
                        result.O0(':'.code)
                    }
                    continue
                }
                if (position > 0) {
                    result.O0(':'.code)
                }
                // Rebuilds each 16-bit group from its two bytes, masking both so negative bytes do
                // not spread sign bits.
                val group = (address[position].toInt() and 0xff shl 8) or (address[position + 1].toInt() and 0xff)
                result.Q0(group.toLong())
                position += 2
            }
            return result.H0()
        }
        if (address.size != 4) {
            throw AssertionError("Invalid IPv6 address: '$host'")
        }
        return inetAddress.hostAddress
    }
    var canonical: String? = null
    try {
        // Hosts without a colon are converted with IDN and lowercased with Locale.US, so the
        // result does not depend on the default locale. An IDN rejection lands in the catch and
        // yields null.
        val result = IDN.toASCII(host).lowercase(Locale.US)
        if (result.isEmpty()) {
            return null
        }
        for (c in result) {
            // Control characters, non-ASCII characters and the listed delimiters make the host
            // invalid. canonical is still null at this point, so null is returned.
            if (c <= '\u001f' || c >= '\u007f' || " #%/:?@[\\]".indexOf(c) != -1) {
                return canonical
            }
        }
        canonical = result
    } catch (e: IllegalArgumentException) {
    }
    return canonical
}
