package app.di

class DispatchingCallback(
        val kind: Int,
        val function: (Any?) -> Any?,
) : dp.b_2<Any?>, dp.d_2<Any, Any?> {

    /**
     * Both interfaces route to the same function; a discards its result.
     */
    override fun apply(value: Any): Any? = function.invoke(value)

    override fun a(value: Any?) {
        function.invoke(value)
    }
}
