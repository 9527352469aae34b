package app.logging

import timber.log.Timber

/**
 * The app's log. The companion functions write through Timber to every planted tree; an instance
 * made with a tree writes to that tree alone. [instance] (also reachable as [INSTANCE],
 * [DEFAULT], [tree] and [handle]) is the instance that writes through Timber.
 */
class Logger(private val target: Timber.Tree? = null) {

    private var tag: String? = null

    private fun out(): Timber.Tree = target ?: tag?.let { Timber.tag(it) } ?: Timber.asTree()

    fun trace(message: String) = out().v(message)
    fun d(message: String) = out().d(message)
    fun debug(message: String) = out().d(message)
    fun log(message: String) = out().i(message)
    fun info(message: String) = out().i(message)
    fun warn(message: String) = out().w(message)
    fun w(message: String) = out().w(message)
    fun e(message: String) = out().e(message)
    fun error(message: String) = out().e(message)
    fun error(throwable: Throwable) = out().e(throwable)
    fun error(throwable: Throwable, message: String) = out().e(throwable, message)

    /** Plants this logger's tree into Timber, so that every log line of the app reaches it too. */
    fun plantTimber() {
        target?.let { Timber.plant(it) }
    }

    companion object {
        @JvmField
        val instance: Logger = Logger()

        @JvmField
        val INSTANCE: Logger = instance

        @JvmField
        val DEFAULT: Logger = instance

        @JvmField
        val tree: Logger = instance

        @JvmField
        val handle: Logger = instance

        // The functions below are the companion's own (Logger.debug(...) from Kotlin); Java reaches
        // the same logging through [INSTANCE], as the instance methods share their JVM names.

        /**
         * A logger whose lines carry [tag].
         */
        @JvmStatic
        fun withTag(tag: String): Logger = Logger().apply { this.tag = tag }

        fun log(message: String) = Timber.i(message)

        fun info(message: String) = Timber.i(message)

        fun d(message: String) = Timber.d(message)

        fun debug(message: String) = Timber.d(message)

        fun w(message: String) = Timber.w(message)

        fun warn(message: String) = Timber.w(message)

        fun e(message: String) = Timber.e(message)

        @JvmStatic
        fun e(throwable: Throwable) = Timber.e(throwable)

        fun error(message: String) = Timber.e(message)

        fun error(throwable: Throwable) = Timber.e(throwable)

        fun error(throwable: Throwable, message: String) = Timber.e(throwable, message)
    }
}
