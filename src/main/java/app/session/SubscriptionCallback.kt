package app.session

import io.reactivex.rxjava3.functions.Consumer

/**
 * An RxJava consumer that hands each item to [function]; [kind] tells the call sites apart (the
 * home screen's terms subscription uses 16 for its items and 17 for its errors).
 */
class SubscriptionCallback(
    val kind: Int,
    val function: (Any?) -> Any?,
) : Consumer<Any> {
    override fun accept(value: Any) {
        function.invoke(value)
    }
}
