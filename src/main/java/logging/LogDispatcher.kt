/*
 * Hands each entry to every writer in the config, in list order.
 */
package logging

abstract class LogDispatcher(val config: LoggerConfig) {

    fun log(severity: LogSeverity, tag: String, message: String, throwable: Exception?) {

        config.writers.forEach {
            it.write(severity, message, tag, throwable)
        }

    }

}
