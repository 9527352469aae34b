/*
 * Writes log entries to Android's Log at the level matching their severity, passing the throwable
 * along when there is one, and hands the entry to a console writer if that call throws.
 */
package logging

import android.util.Log

class AndroidLogWriter: LogWriter() {

    val formatter: MessageFormatter = DefaultMessageFormatter.instance
    val consoleWriter = ConsoleLogWriter(formatter)

    override fun write(severity: LogSeverity, message: String, tag: String, throwable: Exception?) {

        // Null severity and tag make the formatter return the message unchanged, since Log records
        // level and tag itself.
        val formattedMessage = formatter.format(null, null, message)

        // The fallback gets the raw message, not the formatted one, so the console writer adds
        // severity and tag itself.
        try {
            if (throwable == null) {
                when (severity) {
                    LogSeverity.VERBOSE -> Log.v(tag, formattedMessage)
                    LogSeverity.DEBUG -> Log.d(tag, formattedMessage)
                    LogSeverity.INFO -> Log.i(tag, formattedMessage)
                    LogSeverity.WARN -> Log.w(tag, formattedMessage)
                    LogSeverity.ERROR -> Log.e(tag, formattedMessage)
                    LogSeverity.ASSERT -> Log.wtf(tag, formattedMessage)
                }
            } else {
                // These overloads also log the throwable's stack trace.
                when (severity) {
                    LogSeverity.VERBOSE -> Log.v(tag, formattedMessage, throwable)
                    LogSeverity.DEBUG -> Log.d(tag, formattedMessage, throwable)
                    LogSeverity.INFO -> Log.i(tag, formattedMessage, throwable)
                    LogSeverity.WARN -> Log.w(tag, formattedMessage, throwable)
                    LogSeverity.ERROR -> Log.e(tag, formattedMessage, throwable)
                    LogSeverity.ASSERT -> Log.wtf(tag, formattedMessage, throwable)
                }
            }
        }catch (e: Exception){
            // fall back to the console writer when android.util.Log fails.
            consoleWriter.write(severity, message, tag, throwable)
        }
    }
}
