package app.channel.ui

import com.quaranix.messenger.android.io.api.CoyoApiInterface

import adapters.FunctionWrapper
import rx.DelaySpec
import rxfunctions.RxFunctionAdapter
import unnamed.BoundFunction

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Builds [prefetchedStream] from the items pushed into [subject].
 */
class ChannelReadSender(
    scheduler: xo.o_2,
    val apiInterface: CoyoApiInterface
) {
    /**
     * Every Unit pushed here feeds prefetchedStream; it emits nothing until something is pushed.
     */
    val subject = yp.d_2<Unit>()
    val prefetchedStream = run {
        val source = subject
            .o(5)
            .e(scheduler)
        val mapper = RxFunctionAdapter(0, BoundFunction(this, 11))
        fp.f_2.c(2, "prefetch")
        val mapped = jp.g_2(source, mapper)
        val unit = TimeUnit.SECONDS
        // Each mapped item is passed through a DelaySpec of 2 seconds.
        val delayed = jp.h0_2(mapped, FunctionWrapper(5, DelaySpec(-1, 2L, unit)), 2)
        val bufferSize = xo.c_2.e
        fp.f_2.c(bufferSize, "bufferSize")
        AtomicReference<Any?>()
        jp.y0_2(jp.v0_2(delayed, bufferSize))
    }
}
