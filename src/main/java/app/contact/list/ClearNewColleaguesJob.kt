/*
 * Suspending step that clears the new colleagues held by the fragment's view model.
 */
package app.contact.list

class ClearNewColleaguesJob(private val fragment: ContactsFragment) {
    suspend fun run() {
        fragment.getViewModel().clearNewColleagues()
    }
}
