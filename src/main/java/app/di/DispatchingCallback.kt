package app.di

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class DispatchingCallback(
        val kind: Int,
        val function: (Any?) -> Any?,
) : Consumer<Any>, Function<Any, Any> {

    /**
     * Both interfaces route to the same function; accept discards its result. RxJava takes no
     * null from a function, so a null result fails here.
     */
    override fun apply(value: Any): Any = checkNotNull(function.invoke(value)) { "The function returned null" }

    override fun accept(value: Any) {
        function.invoke(value)
    }
}
