/*
 * Dispatches one-argument callbacks by the integer kind. Each branch casts the captured target and
 * the incoming value to the types it expects, then does one action: setting a text, submitting a
 * paged list, scheduling or cancelling WorkManager work, declaring a context module in Koin, or
 * building RxJava Singles. The instance holds only target and kind, so the same object can be
 * invoked any number of times. Kinds 11 and 12 work together: kind 11 wraps the channel item in a
 * kind-12 instance and uses it as the flatMap step of the mark-read request. Every kind not
 * matched by 0 to 28 falls to the global search branch.
 */
package unnamed

import android.content.ContentProvider
import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import app.inject.AppClickHandler
import app.inject.AppListAdapter
import app.search3.FunctionObserver as ObserverBridge
import channel.attachments.AttachmentsAdapter
import app.base2.BaseActivity
import app.chat.ChannelReadRepository
import chat.ItemOption
import chat.ItemOptionsDialog
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.KoinInitializer
import com.quaranix.messenger.android.feature.apps.wikis.WikiAppViewModel
import com.quaranix.messenger.android.feature.bookmark.SavedBookmarkViewModel
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsViewModel
import com.quaranix.messenger.android.feature.comments.SubCommentActivity
import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity
import com.quaranix.messenger.android.feature.contactdetails.report.ReportUserViewModel
import com.quaranix.messenger.android.feature.globalsearch.GlobalSearchViewModel
import com.quaranix.messenger.android.io.network.AnalyticsTrackingWorker
import comparators.OrderComparator
import app.filter.ContactSearchViewModel
import contentapp.ui.ContentAppFragment
import contentapp.ui.ErrorDialogAction
import databinding.ChannelSingleDetailsBinding
import databinding.ContactDetailsBinding
import databinding.DocumentsAppBinding
import databinding.SubCommentsBinding
import databinding.TitledListBinding
import databinding.ToolbarBinding
import databinding.WikiArticleBinding
import org.koin.core.KoinApplication as DiApplication
import app.kudos.ui.ContextBindingsModule as ContextDeclaration
import app.session.DialogButton
import org.koin.core.logger.Logger as DiLogger
import org.koin.core.logger.Level as LogLevel
import org.koin.core.module.Module as DiModule
import org.koin.dsl.module
import app.documents.DocumentsAdapter
import app.documents.DocumentsAppFragment
import app.events.EventInfoFragment
import androidx.fragment.app.FragmentManager as FragmentStack
import retrofit2.Response as ApiResponse
import id.ContactSelectionView
import input.TextReceiver
import java.util.Arrays
import java.util.concurrent.TimeUnit
import app.views.bind.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.prefs.ChannelMessageItem
import androidx.paging.PagedList
import app.chat.model.BookmarkListItem
import persistence.ChannelReadItem
import app.chat.model.Contact
import com.quaranix.messenger.android.io.persistence.data.Attachment
import app.base.ReportUiState
import app.data.ArticleResult
import io.reactivex.rxjava3.core.Single as SingleTask
import io.reactivex.rxjava3.core.SingleSource
import app.model.GlobalSearchGroupedUiModel
import app.model.SearchType
import selection.Added
import selection.Cleared
import selection.Removed
import selection.SelectionEvent
import texthost.TextHostFragment
import ui.UiUtils
import app.views.bind.MimeTypeUtils
import wikis.WikiItemsBlock
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

/**
 * Single-argument callback whose behaviour is selected by [kind]; [target] is the captured receiver.
 */
class ActionLambda(
    val target: Any,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Kinds 6, 9, 11, 12, 14 and 19 and the default branch return a value the caller can use: the
     * same paged list, the enriched bookmark, a Single, the shown dialog or null, the paged
     * attachments, or the flattened search list. The other kinds return Unit. A target or value of
     * the wrong type for the kind fails with ClassCastException at the first cast.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // The cast is to a non-null String, so a null value throws before the receiver is
            // called.
            0 -> {
                val c_ = target as TextReceiver
                val s = value as String
                c_.accept(s)
                return Unit
            }
            1 -> {
                val application = target as CoyoApplication
                // The value is cast to a non-null Boolean. True schedules the work and false
                // cancels it.
                val booleanValue = value as Boolean
                // Schedule the periodic time tracking worker, or cancel it by tag
                if (booleanValue) {
                    val n4_ = application.workManagerDelegate
                    val c3 = AnalyticsTrackingWorker::class.java
                    val unit = TimeUnit.MINUTES
                    val unit1 = unit
                    // The repeat interval and the flex interval are both one minute. WorkManager
                    // raises periodic intervals below its own minimum up to that minimum.
                    val h0_ = PeriodicWorkRequest.Builder(c3, 1L, unit, 1L, unit1)
                    val set = LinkedHashSet<Constraints.ContentUriTrigger>()
                    val v_ = NetworkType.CONNECTED
                    val set1 = set.toSet()
                    // Only a connected network is named as a requirement. The content-URI trigger
                    // set is an empty copy of the LinkedHashSet, so no URI change starts the work,
                    // and the zero initial delay lets the first run start as soon as the
                    // constraints allow.
                    val e0_ = h0_.setConstraints(
                        Constraints(
                        v_,
                        false,
                        false,
                        false,
                        true,
                        -1L,
                        -1L,
                        set1)).addTag("TimeTrackingWorker").setInitialDelay(0L, TimeUnit.MILLISECONDS).build()
                    // KEEP leaves an already enqueued "TimeTrackingWorker" in place and drops the
                    // new request. Calling this again with true therefore does not restart the
                    // schedule. This path takes its context from the delegate, and the cancel path
                    // takes it from applicationContext.
                    WorkManager.getInstance(n4_.context).enqueueUniquePeriodicWork("TimeTrackingWorker", ExistingPeriodicWorkPolicy.KEEP, e0_)
                } else {
                    val n4_ = application.workManagerDelegate
                    val applicationContext = application.applicationContext
                    val b0_ = WorkManager.getInstance(applicationContext)
                    // Cancelling matches the same "TimeTrackingWorker" name that the enqueue uses.
                    b0_.cancelUniqueWork("TimeTrackingWorker")
                }
                return Unit
            }
            2 -> {
                // The initializer is typed as a ContentProvider, so context here is the provider's
                // nullable context.
                val provider: ContentProvider = target as KoinInitializer
                val a_ = value as DiApplication
                val a_s = arrayOf<DiModule>()
                // An empty module list is loaded first. The context module is added only when both
                // the provider context and its application context are non-null. Otherwise nothing
                // Android-specific is declared.
                a_.modules(a_s.toList())
                val context = provider.context
                if (context != null) {
                    val applicationContext = context.applicationContext
                    if (applicationContext != null) {
                        // Register the application context with the DI container
                        val a2 = a_.koin
                        val f = a2.logger as DiLogger
                        val b_ = LogLevel.INFO
                        // Koin levels are ordered DEBUG, INFO, WARNING, ERROR, NONE. The message
                        // is logged only when the logger level is DEBUG or INFO.
                        if (f.level.compareTo(b_) <= 0) {
                            val f1 = a2.logger as DiLogger
                            f1.log(b_, "[init] declare Android Context")
                        }
                        // The declared module wraps the application context, not the provider
                        // context, so the container does not hold a component-scoped context.
                        a2.loadModules(listOf(module(moduleDeclaration = ContextDeclaration(applicationContext, 1))), true, false)
                    }
                }
                return Unit
            }
            3 -> {
                val k_ = target as AppClickHandler
                // A null list leaves the adapter untouched. A non-null list replaces the
                // current items.
                val list = value as List<Any?>?
                if (list != null) {
                    // The list is cleared before the new items are added, so no old entries
                    // remain. An empty list empties the adapter. notifyChanged runs only after the
                    // list is fully replaced.
                    val value2 = k_.appsAdapter.value as AppListAdapter
                    value2.apps.clear()
                    value2.apps.addAll(list)
                    value2.notifyChanged()
                }
                return Unit
            }
            4 -> {
                // Nothing is shown when the message is null or when the fragment has no activity.
                val h_ = target as ContentAppFragment
                val s = value as String?
                if (s != null) {
                    val g0_ = h_.activity
                    if (g0_ != null) {
                        val model = h_.viewModel
                        val ss = arrayOf<String>()
                        // Of the four dialog buttons, only the third carries a string resource
                        // (shared_ok). The other three are built with empty arguments and 0.
                        val a_ = DialogButton(ss, 0)
                        val ss1 = arrayOf<String>()
                        val a_1 = DialogButton(ss1, 0)
                        val ss2 = arrayOf<String>()
                        val a_3 = DialogButton(ss2, R.string.shared_ok)
                        val ss3 = arrayOf<String>()
                        val o0_ = UiUtils.dialogEvents(a_, a_1, a_3, DialogButton(ss3, 0), model.translationsRepository)
                        val i1_ = h_.viewLifecycleOwner
                        val c_ = ErrorDialogAction(g0_, s, 0)
                        // The observation is bound to the view lifecycle owner rather than the
                        // fragment, so its lifetime follows the fragment's view.
                        o0_.observe(i1_, ObserverBridge(1, c_))
                    }
                }
                return Unit
            }
            5 -> {
                val h_ = target as DocumentsAppFragment
                val t4_ = value as PagedList<*>
                val x_s1 = DocumentsAppFragment.DELEGATED_PROPERTIES
                val x_ = x_s1[0]
                // The binding is read through its delegate using the first entry of
                // DELEGATED_PROPERTIES.
                val e_ = h_.bindingDelegate
                val adapter = (e_.getValue(h_, x_) as DocumentsAppBinding).recyclerView.adapter
                // adapterDelegate gives the same adapter on each call. After the first attach,
                // every later list goes to the adapter already on the RecyclerView.
                val m_ = h_.adapterDelegate
                // Attach the adapter only once
                if (adapter == null) {
                    (e_.getValue(h_, x_s1[0]) as DocumentsAppBinding).recyclerView.adapter = m_.value as DocumentsAdapter
                }
                (m_.value as DocumentsAdapter).submitItems(t4_)
                return Unit
            }
            6 -> {
                val model = target as WikiAppViewModel
                // The coroutine started by model.launch runs WikiItemsBlock separately from this
                // call. The same list is returned at once, unchanged.
                val t4_ = value as PagedList<*>
                @Suppress("UNCHECKED_CAST")
                model.launch(block = WikiItemsBlock(model, t4_, null) as suspend CoroutineScope.() -> Unit)
                return t4_
            }
            7 -> {
                val bb_ = target as WikiArticleBinding
                val s = value as String
                bb_.title.setText(s)
                return Unit
            }
            8 -> {
                val view = target as TextView
                val s = value as String
                view.setText(s)
                return Unit
            }
            9 -> {
                val model = target as SavedBookmarkViewModel
                // The bookmark is changed in place and then returned.
                val d_ = value as BookmarkListItem
                // Resolve the mentioned user ids to contacts
                val list = UiUtils.extractMentionIds(d_.bookmarkItem.content.toString())
                // One contact is added per extracted id, in order. An id with no stored contact
                // becomes Contact.PLACEHOLDER, so the count always matches. Example: ids [a, b]
                // where only a is known give [contact a, PLACEHOLDER].
                val list1 = ArrayList<Contact>(list.size)
                for (s in list as ArrayList<String>) {
                    var o_ = model.contactRepository.findById(s)
                    if (o_ == null) {
                        o_ = Contact.PLACEHOLDER
                    }
                    list1.add(o_)
                }
                d_.mentions = list1
                return d_
            }
            10 -> {
                val bar = target as ProgressBar
                // The float is truncated toward zero: 42.9 sets 42, and -0.7 sets 0.
                val f = value as Float
                bar.setProgress(f.toInt())
                return Unit
            }
            11 -> {
                val k0_ = target as ChannelReadRepository
                val p0_ = value as ChannelReadItem
                // Mark the channel read; errors fall back to the empty item
                val p_ = k0_.api.markChannelRead(p0_.channelId, p0_.lastReadId)
                // The kind-12 callback captures this same item, so every response is checked
                // against the item that was sent.
                val k_ = ActionLambda(p0_, 12)
                @Suppress("UNCHECKED_CAST")
                val b_ = { response: Any? -> k_(response) as SingleSource<ChannelReadItem> }
                val k_1 = p_.flatMap(b_)
                // This outer fallback catches errors from the request itself and anything thrown
                // by the kind-12 step. The returned Single does not signal failure. Subscribers
                // tell failure apart from success by comparing the result with
                // ChannelReadItem.EMPTY.
                val a_ = SingleTask.just(ChannelReadItem.EMPTY)
                val e_ = { _: Throwable -> a_ }
                return k_1.onErrorResumeNext(e_)
            }
            12 -> {
                val p0_ = target as ChannelReadItem
                val u0_ = value as ApiResponse<*>
                val p_: SingleTask<ChannelReadItem>
                // On success the original item is emitted. On failure the error body text becomes
                // a RuntimeException, and the onErrorResumeNext below replaces it with EMPTY, so
                // the text never reaches subscribers.
                if (u0_.isSuccessful) {
                    p_ = SingleTask.just(p0_)
                } else {
                    val c1 = u0_.errorBody!!
                    // Any exception thrown while reading the error body leaves this method. Kind
                    // 11's flatMap passes it on, and kind 11's outer fallback turns it into EMPTY.
                    val s = c1.string()
                    p_ = SingleTask.error(RuntimeException(s))
                }
                val a_ = SingleTask.just(ChannelReadItem.EMPTY)
                val e_ = { _: Throwable -> a_ }
                return p_.onErrorResumeNext(e_)
            }
            13 -> {
                val a_ = target as ChannelMessageItem
                val context = value as Context?
                val s = a_.message.link
                // The link is opened only when the message has one and a context is given.
                // Otherwise nothing happens.
                if (s != null && context != null) {
                    MimeTypeUtils.open(context, s)
                }
                return Unit
            }
            14 -> {
                val s0_ = target as FragmentStack
                val collection = value as List<*>
                var c2_: ItemOptionsDialog? = null
                ItemOptionsDialog()
                // Show the options dialog only when there are options
                if (!collection.isEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    val a2_s = (collection as List<ItemOption>).toTypedArray()
                    // The options are copied into a new array, so the dialog's list does not
                    // depend on the caller's list.
                    val a2_s1 = Arrays.copyOf<ItemOption>(a2_s, a2_s.size)
                    c2_ = ItemOptionsDialog()
                    val list = a2_s1.toList()
                    c2_.itemOptions = list
                    // The dialog is tagged with the class's simple name in the given fragment
                    // manager. An empty option list returns null and shows nothing.
                    c2_.show(s0_, ItemOptionsDialog::class.java.simpleName)
                }
                return c2_
            }
            15 -> {
                val c_ = target as TextHostFragment
                val s = value as String
                // The value is cast to a non-null String before the fragment's showToast extension
                // is called.
                c_.showToast(s)
                return Unit
            }
            16 -> {
                val n_ = target as ChannelSingleDetailsBinding
                val s = value as String
                // This sets the title on the toolbar widget itself. Kind 17 sets a title TextView
                // in the toolbar binding instead.
                n_.toolbar.setTitle(s)
                return Unit
            }
            17 -> {
                val ad_ = target as ToolbarBinding
                val s = value as String
                ad_.title.setText(s)
                return Unit
            }
            18 -> {
                val activity = target as ChannelAttachmentsActivity
                val t4_ = value as PagedList<Attachment>
                (activity.adapter.value as AttachmentsAdapter).submitList(t4_)
                return Unit
            }
            19 -> {
                val model = target as ChannelAttachmentsViewModel
                val s = value as String
                // Paged attachments of the channel, as the attachment repository pages them
                val n_ = model.attachmentRepository
                return n_.getAttachments(s)
            }
            20 -> {
                val activity = target as SubCommentActivity
                val s = value as String
                // As in kind 5, the toolbar binding is read through its delegate using the first
                // delegated property.
                val x_ = SubCommentActivity.DELEGATED_PROPERTIES[0]
                (activity.toolbarBindingDelegate.getValue(activity, x_) as ToolbarBinding).title.setText(s)
                return Unit
            }
            21 -> {
                val na_ = target as SubCommentsBinding
                val b1 = value as Boolean
                val d1 = na_.loadingLayout.root
                // True shows the loading layout's root and false hides it.
                MimeTypeUtils.setVisible(d1, b1)
                return Unit
            }
            22 -> {
                val activity = target as CommunitiesListActivity
                val s = value as String
                // The toolbar binding is read directly from the activity, not through a delegate.
                activity.toolbarBinding.title.setText(s)
                return Unit
            }
            23 -> {
                val s8_ = target as TitledListBinding
                val s = value as String
                s8_.title.setText(s)
                return Unit
            }
            24 -> {
                val v_ = target as ContactDetailsBinding
                val s = value as String
                v_.displayName.setText(s)
                return Unit
            }
            25 -> {
                val model = target as ReportUserViewModel
                // The message is written with compareAndSet. If another writer changes the state
                // between the read and the write, the loop reads again and applies the message to
                // the newer state. Every other form field is kept through the copies.
                val s = value as String
                // Atomically replace the message in the report state
                do {
                    val flow = model.state
                    val o3 = flow.value
                    val d_ = o3 as ReportUiState
                } while (!flow.compareAndSet(o3, d_.copy(form = d_.form.copy(message = s))))
                return Unit
            }
            26 -> {
                val f_ = target as ContactSearchViewModel
                val t4_ = value as PagedList<Contact>
                // The whole results value is replaced by the new paged list. Lists are not merged.
                f_.results.value = t4_
                return Unit
            }
            27 -> {
                val l_ = target as ContactSelectionView
                val j_ = value as SelectionEvent
                // Added and Removed both pass the item, cast to Contact, to onContactChanged.
                // Cleared calls onCleared. Any other SelectionEvent throws
                // NoWhenBranchMatchedException.
                if (j_ is Added) {
                    val a2 = j_.item
                    l_.onContactChanged(a2 as Contact)
                } else if (j_ is Removed) {
                    val a2 = j_.item
                    l_.onContactChanged(a2 as Contact)
                } else {
                    if (j_ != Cleared) {
                        throw NoWhenBranchMatchedException()
                    }
                    l_.onCleared()
                }
                return Unit
            }
            28 -> {
                val b_: BaseActivity = target as EventInfoFragment
                // The value is the contact id passed to the navigator.
                val s = value as String
                // The second argument passed to openContactDetails is always true.
                b_.navigator.openContactDetails(s, true)
                return Unit
            }
            else -> {
                val model = target as GlobalSearchViewModel
                val c2_ = value as ArticleResult
                // A null data list gives an empty result.
                val list = c2_.data() as List<GlobalSearchGroupedUiModel>?
                val container: List<Any?>
                if (list == null) {
                    container = emptyList()
                } else {
                    // Flatten the sorted groups into chip sections; users only when enabled
                    val iterable = list.sortedWith(
                        OrderComparator(10))
                    val list2 = ArrayList<Any?>()
                    for (l_ in iterable) {
                        var c2 = l_.result
                        if (c2 == null) {
                            c2 = emptyList()
                        }
                        val a2 = l_.searchType
                        val b1 = l_.count
                        // Each search type chooses its chip title, and the group's count, results
                        // and type are passed to buildResultList. Types not listed add nothing.
                        // Example: with user search disabled, a POST group and a USER group
                        // produce only the POST section.
                        val list3 = when (a2) {
                            SearchType.PAGE -> GlobalSearchViewModel.buildResultList(R.string.global_search_chip_pages,
                                b1, c2, a2)
                            SearchType.COMMUNITY -> GlobalSearchViewModel.buildResultList(R.string.global_search_chip_communities,
                                b1, c2, a2)
                            SearchType.EVENT -> GlobalSearchViewModel.buildResultList(R.string.event_label,
                                b1, c2, a2)
                            SearchType.POST -> GlobalSearchViewModel.buildResultList(R.string.global_search_chip_posts,
                                b1, c2, a2)
                            SearchType.BLOG -> GlobalSearchViewModel.buildResultList(
                                R.string.global_search_chip_blogs, b1, c2, a2)
                            SearchType.WIKI -> GlobalSearchViewModel.buildResultList(
                                R.string.global_search_chip_wikis, b1, c2, a2)
                            SearchType.FILE -> GlobalSearchViewModel.buildResultList(R.string.global_search_chip_files,
                                b1, c2, a2)
                            // The feature flag is read on every call, so a change applies to the
                            // next search result.
                            SearchType.USER -> if (model.featureManager.isUserSearchEnabled()) GlobalSearchViewModel.buildResultList(
                                R.string.global_search_chip_users, b1, c2, a2) else emptyList()
                            else -> emptyList()
                        }
                        list2.addAll(list3)
                    }
                    container = list2
                }
                return container
            }
        }
    }
}
