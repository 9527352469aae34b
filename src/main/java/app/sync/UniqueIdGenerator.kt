package app.sync

import app.analytics.Uniqizer
import app.prefs.SharedPrefsStorage
import java.security.SecureRandom

/**
 * SecureRandom is used so generated values are hard to predict.
 */
class UniqueIdGenerator(
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val uniqueable: Uniqizer
) {
    private val random = SecureRandom()

    /**
     * The STOMP endpoint of the tenant as a SockJS web socket URL:
     * `wss://{domain}/{api context}/ws/{server id}/{session id}/websocket`, with a random
     * three-digit server id and an eight-character session id for each connection.
     */
    fun create(): String {
        val domain = sharedPrefsStorage.getDomain()
            .substringAfter("://")
            .trimEnd('/')
        val serverId = random.nextInt(1000).toString().padStart(3, '0')
        val sessionId = (1..SESSION_ID_LENGTH)
            .map { SESSION_ID_CHARS[random.nextInt(SESSION_ID_CHARS.length)] }
            .joinToString("")
        return "wss://$domain/${sharedPrefsStorage.getApiContext()}/ws/$serverId/$sessionId/websocket"
    }

    private companion object {
        const val SESSION_ID_LENGTH = 8
        const val SESSION_ID_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789"
    }
}
