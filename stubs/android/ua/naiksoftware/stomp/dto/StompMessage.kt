// Stand-in for the STOMP client library ua.naiksoftware.stomp (no registry serves it): written from
// the app's calls, with only the members the app uses.
package ua.naiksoftware.stomp.dto

/**
 * One STOMP 1.1 frame: command, headers and body. [compile] writes it in wire form and [from]
 * reads one; header values are escaped as STOMP 1.1 asks, except in CONNECT and CONNECTED frames.
 */
class StompMessage(
    val stompCommand: String,
    val payload: String?,
    headers: List<StompHeader>?
) {
    val stompHeaders: List<StompHeader> = headers ?: emptyList()

    /** The first value of a header, as STOMP 1.1 reads repeated headers. */
    fun findHeader(key: String): String? = stompHeaders.firstOrNull { it.key == key }?.value

    @JvmOverloads
    fun compile(legacyWhitespace: Boolean = false): String {
        // Escaping header keys and values, except in CONNECT and CONNECTED frames, is this stub's
        // own. The library's compile writes each header as key:value with no escaping.
        val escape = stompCommand != StompCommand.CONNECT && stompCommand != StompCommand.CONNECTED
        val builder = StringBuilder()
        builder.append(stompCommand).append('\n')
        for (header in stompHeaders) {
            val key = if (escape) escapeHeader(header.key) else header.key
            val value = header.value ?: ""
            builder.append(key).append(':').append(if (escape) escapeHeader(value) else value).append('\n')
        }
        builder.append('\n')
        if (payload != null) {
            builder.append(payload)
            if (legacyWhitespace) builder.append("\n\n")
        }
        builder.append('\u0000')
        return builder.toString()
    }

    override fun toString(): String = "StompMessage{command='$stompCommand', headers=$stompHeaders, payload='$payload'}"

    companion object {
        private fun escapeHeader(value: String): String {
            val builder = StringBuilder(value.length)
            for (c in value) {
                when (c) {
                    '\\' -> builder.append("\\\\")
                    '\n' -> builder.append("\\n")
                    '\r' -> builder.append("\\r")
                    ':' -> builder.append("\\c")
                    else -> builder.append(c)
                }
            }
            return builder.toString()
        }

        private fun unescapeHeader(value: String): String {
            if (value.indexOf('\\') < 0) return value
            val builder = StringBuilder(value.length)
            var i = 0
            while (i < value.length) {
                val c = value[i]
                if (c == '\\' && i + 1 < value.length) {
                    when (value[i + 1]) {
                        'n' -> builder.append('\n')
                        'r' -> builder.append('\r')
                        'c' -> builder.append(':')
                        '\\' -> builder.append('\\')
                        else -> builder.append(c).append(value[i + 1])
                    }
                    i += 2
                } else {
                    builder.append(c)
                    i++
                }
            }
            return builder.toString()
        }

        /**
         * Reads one frame; a heart-beat (only end-of-line characters) or an empty text gives a
         * frame with command UNKNOWN.
         */
        @JvmStatic
        fun from(data: String?): StompMessage {
            if (data == null) return StompMessage(StompCommand.UNKNOWN, null, null)
            var start = 0
            while (start < data.length && (data[start] == '\n' || data[start] == '\r')) start++
            if (start >= data.length || data[start] == '\u0000') {
                return StompMessage(StompCommand.UNKNOWN, null, null)
            }
            var lineEnd = data.indexOf('\n', start)
            if (lineEnd < 0) lineEnd = data.length
            val command = data.substring(start, lineEnd).trimEnd('\r')
            // Unescaping is this stub's own too. The library's parser keeps header text as it
            // arrives, so a value a\cb stays a\cb there but reads back as a:b here.
            val unescape = command != StompCommand.CONNECT && command != StompCommand.CONNECTED
            val headers = ArrayList<StompHeader>()
            var pos = lineEnd + 1
            while (pos < data.length) {
                var end = data.indexOf('\n', pos)
                if (end < 0) end = data.length
                val line = data.substring(pos, end).trimEnd('\r')
                pos = end + 1
                if (line.isEmpty()) break
                val colon = line.indexOf(':')
                if (colon < 0) continue
                val key = line.substring(0, colon)
                val value = line.substring(colon + 1)
                headers.add(
                    if (unescape) StompHeader(unescapeHeader(key), unescapeHeader(value))
                    else StompHeader(key, value)
                )
            }
            var body: String? = null
            if (pos < data.length) {
                val length = headers.firstOrNull { it.key == StompHeader.CONTENT_LENGTH }?.value?.toIntOrNull()
                body = if (length != null && pos + length <= data.length) {
                    data.substring(pos, pos + length)
                } else {
                    val nul = data.indexOf('\u0000', pos)
                    if (nul < 0) data.substring(pos) else data.substring(pos, nul)
                }
            }
            return StompMessage(command, body, headers)
        }
    }
}
