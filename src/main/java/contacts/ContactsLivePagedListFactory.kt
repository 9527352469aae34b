package contacts

import androidx.lifecycle.LiveData
import contacts.selection.MemberItem
import contacts.selection.ObservableList
import io.reactivex.rxjava3.disposables.Disposable

/** Makes the live lists of chosen contacts that the group chat screens show. */
class ContactsLivePagedListFactory {

    /**
     * The content of [selection], again after every change made through it (add, remove, clear),
     * while the list is observed.
     */
    fun create(selection: ObservableList): LiveData<List<MemberItem>> = SelectionLiveData(selection)

    private class SelectionLiveData(private val selection: ObservableList) : LiveData<List<MemberItem>>(selection.toList()) {
        private var changes: Disposable? = null

        override fun onActive() {
            postValue(selection.toList())
            changes = selection.changes.subscribe { postValue(selection.toList()) }
        }

        override fun onInactive() {
            changes?.dispose()
            changes = null
        }
    }
}
