package app.sync

import errors.ErrorHandler

class ErrorHandlerFunction(private val handler: ErrorHandler) : (Throwable) -> Unit {
    /**
     * Every throwable is passed to the handler unchanged.
     */
    override fun invoke(id: Throwable) {
        handler.handle(id)
    }
}
