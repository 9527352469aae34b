package app.io.events

import app.error.ErrorHandler

/**
 * The kind code is kept but never changes the behaviour.
 */
class ErrorHandlerReference(
    private val handler: ErrorHandler,
    private val kind: Int,
) : (Throwable) -> Unit {

    // Every kind forwards the error to the handler in the same way
    override fun invoke(p1: Throwable) = handler.handle(p1)
}
