package app.search3

import android.content.Context
import android.text.Editable
import android.widget.PopupWindow

import androidx.lifecycle.LifecycleOwner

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
    private val lifecycleOwner: LifecycleOwner,
    private val dbExecutor: Executor,
    private val dbDispatcher: CoroutineContext,
    private val contactDao: ContactDao2,
    private val contactRepository: ContactRepository,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val imageLoader: ImageLoader
) : BaseMentionPresenter(), CoroutineScope,
    ContactClickListener {


    lateinit var suggestionCallback: MentionSuggestionCallback
    private val mainDispatcher = Dispatchers.Main
    lateinit var job: Job

    init {
        this.context = context
    }

    /**
     * Coroutines launched here default to the main thread; database work must pass dbDispatcher
     * explicitly.
     */
    override val coroutineContext: CoroutineContext
        get() = mainDispatcher

    /**
     * Replaces the single QuerySpan in the edit text with the contact's display name plus a
     * trailing space, closes an open popup, then records the selection on dbDispatcher.
     */
    override fun insertMention(contact: Contact) {
        val holder = suggestionHolder
        if (holder != null) {
            val view = holder.view as SuggestionView
            if (view.callback != null) {
                // Text changes made here must not trigger a new suggestion query.
                val ignored = view.ignoreTextChanges
                // The previous flag value is saved and restored below rather than reset to false,
                // so an outer caller that already suppressed text changes keeps that state.
                view.ignoreTextChanges = true
                val text: Editable = view.editText.text
                val spans = text.getSpans(0, text.length, QuerySpan::class.java)
                val range = if (spans != null && spans.isNotEmpty()) {
                    // Only the first QuerySpan is used; more than one is logged but not treated as
                    // an error.
                    if (spans.size > 1) {
                        QuerySpans.logger.d("getQueryRange:  ERR: MORE THAN ONE QuerySpan.")
                    }
                    val span = spans[0]
                    intArrayOf(text.getSpanStart(span), text.getSpanEnd(span))
                } else {
                    null
                }
                if (range != null) {
                    // A null display name inserts just the space, so the query text is still
                    // removed.
                    text.replace(range[0], range[1], (contact.displayName ?: "") + " ")
                    val currentView = holder.view as SuggestionView
                    if (currentView.isShowing()) {
                        val popup = currentView.popup
                        val popupWindow: PopupWindow = popup.popupWindow
                        popupWindow.dismiss()
                        // The content view and popup.content are cleared after dismissing so the
                        // popup holds no stale suggestion list.
                        popupWindow.setContentView(null)
                        popup.content = null
                    }
                }
                (holder.view as SuggestionView).ignoreTextChanges = ignored
            }
        }
        // Runs even when no holder or span exists, so the selection is stored although nothing was
        // inserted.
        launch(dbDispatcher) {
            contactDao.incrementInteractions(contact.id)
        }

    }

}
