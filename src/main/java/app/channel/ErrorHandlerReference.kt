/*
 * Adapts an ErrorHandler to a (Throwable) function; invoke forwards each throwable to the bound
 * handler's handle for every kind value.
 */
package app.channel

import app.error.ErrorHandler
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to ErrorHandler.handle
class ErrorHandlerReference(errorHandler: ErrorHandler, val kind: Int) :
    FunctionReferenceImpl(1, errorHandler, ErrorHandler::class.java, "handle", "handle(Ljava/lang/Throwable;)V", 0),
    (Throwable) -> Any? {

    override fun invoke(p0: Throwable) {
        when (kind) {
            0 -> (receiver as ErrorHandler).handle(p0)
            else -> (receiver as ErrorHandler).handle(p0)
        }
    }
}
