/*
 * Adapts UploadRepository's errorHandler into a function of Throwable that can serve as the error
 * callback of an Rx subscriber.
 */
package app.chat

class ErrorConsumer(
    private val errorConsumerSource: UploadRepository,
    private val index: Int
) : (Throwable) -> Unit {
    /**
     * Every index, including values outside 0-4, hands p1 to the same errorHandler.handle.
     * UploadRepository creates instances with 0, 1, 3 and 4.
     */
    override fun invoke(p1: Throwable) {
        when (index) {
            0 -> {
                errorConsumerSource.errorHandler.handle(p1)
            }

            1 -> {
                errorConsumerSource.errorHandler.handle(p1)
            }

            2 -> {
                errorConsumerSource.errorHandler.handle(p1)
            }

            3 -> {
                errorConsumerSource.errorHandler.handle(p1)
            }

            4 -> {
                errorConsumerSource.errorHandler.handle(p1)
            }

            else -> {
                errorConsumerSource.errorHandler.handle(p1)
            }
        }
    }

}
