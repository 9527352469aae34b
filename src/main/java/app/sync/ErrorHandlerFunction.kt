/*
 * Adapts an ErrorHandler to a plain function type, passing every throwable to it.
 */
package app.sync

import app.error.ErrorHandler

class ErrorHandlerFunction(private val handler: ErrorHandler) : (Throwable) -> Unit {
    override fun invoke(id: Throwable) {
        handler.handle(id)
    }
}
