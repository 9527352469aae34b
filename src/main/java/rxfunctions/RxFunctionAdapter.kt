package rxfunctions

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

/**
 * Lets a Kotlin [function] stand where an RxJava 3 operator takes a Function (its result is
 * passed on) or a Consumer (its result is dropped). [kind] tells the call sites apart; the call
 * is the same for every kind.
 */
class RxFunctionAdapter<T : Any, R : Any>(
    val kind: Int,
    val function: (T) -> R
) : Function<T, R>, Consumer<T> {

    override fun apply(value: T): R = function(value)

    override fun accept(value: T) {
        function(value)
    }
}
