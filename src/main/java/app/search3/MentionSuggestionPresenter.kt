/*
 * Turns a mention being typed into a popup of matching contacts, and a picked contact into
 * inserted text. onQuery cancels the running search and starts the next one in a main-thread
 * coroutine. showResults shows each page in a RecyclerView popup sized to the editor, or closes
 * the popup on an empty page. insertMention swaps the query span for the contact's name while text
 * handling is paused, closes the popup and then records the interaction on dbDispatcher.
 */
package app.search3

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filter.SearchContactsAdapter
import android.text.Editable
import android.widget.PopupWindow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import app.persistence.dao.ContactDao2

import app.chat.ContactRepository

import app.filter.ContactClickListener

import listeners.MentionSuggestionCallback

import spans.QuerySpan
import spans.QuerySpans

import image2.ImageLoader

import app.prefs.SharedPrefsStorage

import app.chat.model.Contact

import java.util.concurrent.Executor

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import suggestions.BaseMentionPresenter
import suggestions.SuggestionView

class MentionSuggestionPresenter(
    context: Context,
    internal val lifecycleOwner: LifecycleOwner,
    internal val dbExecutor: Executor,
    private val dbDispatcher: CoroutineContext,
    internal val contactDao: ContactDao2,
    @JvmField internal val contactRepository: ContactRepository,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val imageLoader: ImageLoader
) : BaseMentionPresenter(), CoroutineScope,
    ContactClickListener, MentionSuggestionCallback {


    lateinit var suggestionCallback: MentionSuggestionCallback
    private val mainDispatcher = Dispatchers.Main
    /**
     * Holds the latest query's search coroutine. It is lateinit, so it is read only after an
     * isInitialized check.
     */
    lateinit var job: Job

    /** The results of the last mention search ([SearchLoader]), whose observer the next search removes. */
    internal var lastResults: LiveData<PagedList<Contact>>? = null

    init {
        this.context = context
    }

    /**
     * The scope has no parent Job, so a search stops only through job.cancel() in onQuery.
     */
    override val coroutineContext: CoroutineContext
        get() = mainDispatcher

    override fun insertMention(contact: Contact) {
        val holder = suggestionHolder
        if (holder != null) {
            val view = holder.view as SuggestionView
            if (view.callback != null) {
                // Text changes made here must not trigger a new suggestion query.
                val ignored = view.ignoreTextChanges
                view.ignoreTextChanges = true
                val text: Editable = view.editText.text
                val spans = text.getSpans(0, text.length, QuerySpan::class.java)
                val range = if (spans != null && spans.isNotEmpty()) {
                    // Only the first QuerySpan is replaced; any extra ones are just logged.
                    if (spans.size > 1) {
                        QuerySpans.logger.d("getQueryRange:  ERR: MORE THAN ONE QuerySpan.")
                    }
                    val span = spans[0]
                    intArrayOf(text.getSpanStart(span), text.getSpanEnd(span))
                } else {
                    null
                }
                if (range != null) {
                    // Example: with the span covering 3..6 of "hi @jo" and the display name "Jo
                    // Ann", the text becomes "hi Jo Ann ". A null name leaves only the space.
                    text.replace(range[0], range[1], (contact.displayName ?: "") + " ")
                    val currentView = holder.view as SuggestionView
                    if (currentView.isShowing()) {
                        val popup = currentView.popup
                        val popupWindow: PopupWindow = popup.popupWindow
                        popupWindow.dismiss()
                        // Clearing popup.content makes the next showResults build a new
                        // RecyclerView instead of reusing this one.
                        popupWindow.setContentView(null)
                        popup.content = null
                    }
                }
                (holder.view as SuggestionView).ignoreTextChanges = ignored
            }
        }
        // Runs even without a suggestion view, so each call raises the contact's interaction
        // count.
        launch(dbDispatcher) {
            contactDao.incrementInteractions(contact.id)
        }

    }


    /** The suggestions shown under the editor; a tap on one inserts it ([onContactClick]). */
    private val suggestionsAdapter by lazy {
        // the editor's context may wrap its activity (a fragment's)
        val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().first()
        SearchContactsAdapter(activity, this, imageLoader)
    }

    /**
     * A mention is being typed ([query], the text after "@") or not any more (null): the contacts
     * whose name matches are looked up (the latest query wins), or nothing is.
     */
    override fun onQuery(query: CharSequence?) {
        if (::job.isInitialized) job.cancel()
        // A null query only stops the pending search; an open popup is left as it is.
        if (query == null) return
        job = launch { SearchLoader(query) }
    }

    /** Shows a page of matching contacts under the editor; an empty page closes the suggestions. */
    fun showResults(results: PagedList<Contact>) {
        // Returns quietly when there is no holder or its view is null.
        val view = suggestionHolder?.view as SuggestionView? ?: return
        if (results.isEmpty()) {
            view.dismiss()
            return
        }
        suggestionsAdapter.submitList(results)
        // An open list is reused; otherwise a new one is bound to the shared adapter.
        val list = view.popup.content as? RecyclerView ?: RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = suggestionsAdapter
        }
        // An editor that is not yet laid out reports width 0, so the popup falls back to
        // MATCH_PARENT. A 720 px editor gives a 720 px popup.
        view.popup.popupWindow.width = view.editText.width.takeIf { it > 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT
        view.popup.popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.show(list)
    }
}
