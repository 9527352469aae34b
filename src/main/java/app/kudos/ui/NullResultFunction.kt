/*
 * Function object that ignores its argument and always returns null.
 */
package app.kudos.ui

internal object NullResultFunction : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = null
}
