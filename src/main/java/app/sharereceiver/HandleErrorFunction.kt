/*
 * Passes any throwable it is invoked with on to the error handler.
 */
package app.sharereceiver

import app.error.ErrorHandler

internal class HandleErrorFunction(private val errorHandler: ErrorHandler) : Function1<Throwable, Unit> {
  override fun invoke(p1: Throwable) {
    this.errorHandler.handle(p1)
  }
}
