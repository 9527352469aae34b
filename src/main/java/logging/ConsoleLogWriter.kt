/*
 * Prints each formatted entry to standard output, then any throwable's stack trace.
 */
package logging

class ConsoleLogWriter(val formatter: MessageFormatter): LogWriter() {

    override fun write(severity: LogSeverity, message: String, tag: String, throwable: Exception?) {
        println(formatter.format(severity, tag, message))
        throwable?.printStackTrace()
    }

}
