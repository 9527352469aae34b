/*
 * Wraps an ErrorHandler as a function passing each throwable to it.
 */
package app.security

import app.error.ErrorHandler

class ErrorHandlerFunction(private val handler: ErrorHandler) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        handler.handle(error)
    }
}
