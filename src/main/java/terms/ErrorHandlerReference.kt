/*
 * Passes each Throwable it is invoked with to the wrapped ErrorHandler.
 */
package terms

import app.error.ErrorHandler

internal class ErrorHandlerReference(private val receiver: ErrorHandler, private val methodIndex: Int) : Function1<Throwable, Unit> {
    override fun invoke(p0: Throwable) = receiver.handle(p0)
}
