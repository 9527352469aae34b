/*
 * Logger bound to one tag; withTag copies it with another tag.
 */
package logging

open class TaggedLogger(config: LoggerConfig, val tag: String): LogDispatcher(config) {

    fun withTag(tag: String) = TaggedLogger(config, tag)

    companion object {
        val root = RootLogger(MutableLoggerConfig(listOf(AndroidLogWriter())), "")
    }

}
