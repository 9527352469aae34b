package disposables

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The subscriptions of one owner, ended together by [clear] (the number given is the owner's tag,
 * not used here).
 */
class DisposableBag(@Suppress("UNUSED_PARAMETER") tag: Int) {

    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun clear() = disposables.clear()
}
