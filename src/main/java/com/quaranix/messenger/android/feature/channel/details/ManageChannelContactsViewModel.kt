/*
 * Gives a member-management screen its action labels and a no-permission subtitle as live text in
 * the user's language, taken from the base class, plus a loading flag for the screen to observe.
 * Its disposable set is disposed when the view model is cleared.
 */
package com.quaranix.messenger.android.feature.channel.details

import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import com.quaranix.beats.engage.android.R
import app.error.ErrorHandler
import io.reactivex.disposables.CompositeDisposable
import app.repository.ChannelsDataSource as ChannelsRepository
import app.data.TranslationsRepository

class ManageChannelContactsViewModel(
        private val channelsRepository: ChannelsRepository,
        private val errorHandler: ErrorHandler,
        translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository) {

    private val disposables = CompositeDisposable()
    /**
     * Starts false, so no progress shows before any loading begins.
     */
    val loadingState = MutableLiveData<Boolean>().apply { value = false }
    val viewLabel = liveText(R.string.shared_view)
    val makeAdminLabel = liveText(R.string.messaging_make_admin)
    val removeAdminLabel = liveText(R.string.messaging_remove_admin)
    val removeLabel = liveText(R.string.shared_remove)
    val noPermissionSubtitle = liveText(R.string.shared_no_permission_subtitle)

    override fun onCleared() {
        disposables.dispose()
    }

}
