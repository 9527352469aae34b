/*
 * Wraps any outgoing request body as a readable channel body and reports the wrapped body's
 * length, type, headers, status and properties as its own. The channel is built once, when the
 * object is constructed. Each readFrom call hands that channel to ImageInit.observe, together with
 * the call context, the declared length and the listener.
 */
package app.network.body

import app.settings.ui.ImageInit
import io.ktor.util.AttributeKey
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.writer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import message.ContentType
import message.Headers
import message.HttpStatusCode
import outgoing.ByteArrayContent
import outgoing.NoContent
import outgoing.OutgoingContent
import outgoing.ReadChannelContent
import outgoing.WriteChannelContent
import tracking.AppTracker
import kotlin.coroutines.CoroutineContext

class DelegatingBody(
    val delegate: OutgoingContent,
    callContext: Job,
    val listener: suspend (Long, Long) -> Unit,
) : ReadChannelContent() {
    val callContext: CoroutineContext = callContext

    /**
     * These getters read from the delegate on each access, so later changes to the delegate show
     * through.
     */
    override val contentLength: Long? get() = delegate.contentLength

    override val contentType: ContentType? get() = delegate.contentType

    override val headers: Headers get() = delegate.headers

    override fun <T : Any> getProperty(key: AttributeKey<T>): T? = delegate.getProperty(key)

    override val status: HttpStatusCode? get() = delegate.status

    /**
     * Each body kind becomes one channel here. Byte arrays go through AppTracker.readChannelOf,
     * and NoContent becomes an empty channel. An existing read channel is reused, and write-based
     * content is produced by a writer coroutine started at once in callContext, with autoFlush so
     * bytes reach the reader as they are written.
     */
    val content: ByteReadChannel = when (delegate) {
        is ByteArrayContent -> AppTracker.readChannelOf(delegate.bytes())
        is NoContent -> ByteReadChannel.Empty
        is ReadChannelContent -> delegate.readFrom()
        is WriteChannelContent -> GlobalScope.writer(
            callContext,
            autoFlush = true
        ) { delegate.writeTo(channel) }.channel
    }

    /**
     * Every call wraps the same channel, so its bytes can be consumed only once.
     */
    override fun readFrom(): ByteReadChannel = ImageInit.observe(
        content, callContext, delegate.contentLength, listener
    )

    override fun <T : Any> setProperty(key: AttributeKey<T>, value: T) =
        delegate.setProperty(key, value)
}
