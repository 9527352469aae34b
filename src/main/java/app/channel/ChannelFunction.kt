package app.channel

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import io.ktor.http.HeadersBuilder
import app.logging.Logger

// kind 0 logs a mute change, kind 1 compares the part before "=" with value, any other kind adds a bearer header
class ChannelFunction(val value: String, val kind: Int) : (Any?) -> Any {
    /**
     * o must be of the type its kind expects, or the cast throws ClassCastException.
     */
    override fun invoke(o: Any?): Any {
        val value = this.value
        when (kind) {
            0 -> {
                o as ChannelResponse
                Logger.log("Channel $value muted or unmuted")
                return Unit
            }
            1 -> {
                val it = o as String
                // Only text before the first "=" counts, or the whole string when there is none,
                // so "ab=1" matches value "ab".
                return value == it.substringBefore("=")
            }
            else -> {
                val headers = o as HeadersBuilder
                headers.append("Authorization", "Bearer $value")
                return Unit
            }
        }
    }
}
