/*
 * Loads the terms document and decides from stored settings whether the user goes straight to the
 * timeline. Both results are published through LiveData that AcceptTermsActivity observes. The two
 * subscriptions start in init and share one CompositeDisposable, which is cleared in onCleared.
 */
package com.quaranix.messenger.android.feature.terms

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.prefs.SharedPrefsStorage
import app.analytics.DispatcherProvider
import net.valsarex.CookieSyncService
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.TermsResponse
import app.error.ErrorHandler
import app.prefs.toV3
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.CoroutineContext

class AcceptTermsViewModel @Inject constructor(
    val sharedPrefsStorage: SharedPrefsStorage,
    @Named("Api") apiScheduler: Scheduler,
    webViewUtils: CookieSyncService,
    val coyoApiInterface: CoyoApiInterface,
    val errorHandler: ErrorHandler,
    private val coroutineContextProvider: DispatcherProvider,
    val resources: Resources
) : ViewModel(), CoroutineScope {
    /**
     * Each read pairs the provider's dispatcher with a new Job.
     */
    public override val coroutineContext: CoroutineContext
        get() = coroutineContextProvider.getDispatcher() + Job()
    private val disposables = CompositeDisposable()
    /**
     * Starts at ACCEPT_TERMS, which the activity treats as no move.
     */
    val acceptState = MutableLiveData<NavigationTarget>().apply { value = NavigationTarget.ACCEPT_TERMS }
    val terms: MutableLiveData<TermsResponse?> = MutableLiveData<TermsResponse?>().apply { value = TermsResponse.EMPTY }

    override fun onCleared() = disposables.clear()

    init {
        disposables.addAll(
            coyoApiInterface.terms()
                .subscribeOn(apiScheduler)
                .subscribe(
                    { terms.postValue(it) },
                    errorHandler::handle
                ),
            sharedPrefsStorage.settings.getBoolean("system_wide_terms_required")
                .asObservable().toV3()
                .flatMap { if(it) sharedPrefsStorage.settings.getBoolean("show_terms").asObservable().toV3() else Observable.just(false)}
                .subscribe({
                    if (resources.getBoolean(R.bool.show_terms_always)) {
                        if (it) sharedPrefsStorage.userAndroidFontsChanged = false
                    }
                    // Example: with required true, show_terms true and the dialog not disabled,
                    // isTosAccepted becomes false and the target becomes TIMELINE. With required
                    // false, the stream emits false and the state stays at ACCEPT_TERMS.
                    if(!resources.getBoolean(R.bool.disable_terms_of_use_dialog) && it) {
                        sharedPrefsStorage.isTosAccepted = !it
                        acceptState.value = NavigationTarget.TIMELINE
                    }
                }, errorHandler::handle)
        )
    }
}
