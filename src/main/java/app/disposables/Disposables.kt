package app.disposables

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Keeps [disposable] in [disposables], which dispose of it when they are cleared. */
fun addDisposable(disposables: CompositeDisposable, disposable: Disposable) = disposables.add(disposable)
