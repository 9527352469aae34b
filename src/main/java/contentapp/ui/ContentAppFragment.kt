/*
 * Shows content widgets in a RecyclerView fed by ContentAppViewModel, with swipe-to-refresh and an
 * empty-state text. onViewCreated sets up the layout manager, decorations and adapter. It then
 * observes the loading, content and navigation LiveData and starts the first fetch. A string
 * LiveData is added as a source of pageLiveEvent, whose ContentAppUIModel values are bound to the
 * layout, and onDestroyView removes that source again. Widget toggles and actions ask the view
 * model for a replacement item inside a coroutine and put it at the reported position before
 * calling the UI callback.
 */
package contentapp.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.apps.content.ContentAppViewModel
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.di.ChatUseCaseFactory as WidgetsAdapterFactory
import app.filechooser.FileChooserChromeClient
import java.lang.ref.WeakReference
import javax.inject.Inject
import com.quaranix.messenger.android.databinding.FragmentContentAppBinding
import app.widget.WidgetAppType
import app.widgets.WidgetsState
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import app.base2.UrlNavigator
import app.poll.widget.WidgetActionCallbacks
import app.poll.widget.WidgetUiCallBack
import app.views.bind.viewBinding
import app.decorations.EmptyStateDecoration
import app.decorations.GridLayoutSpec
import app.analytics.dpToPx
import app.membership.TextListener

@AndroidEntryPoint
class ContentAppFragment : HiltInjectedFragment(R.layout.fragment_content_app, 3), TextListener, WidgetActionCallbacks {

    @Inject
    lateinit var widgetsAdapterFactory: WidgetsAdapterFactory

    private val viewModel: ContentAppViewModel by viewModels()

    private val layoutBinding: FragmentContentAppBinding by viewBinding(ViewBinderFunction)

    /**
     * Built on first access, after injection has filled widgetsAdapterFactory; the fragment itself
     * is passed as several of the callback arguments.
     */
    private val adapter: WidgetsState by lazy {
        widgetsAdapterFactory.create(WidgetAppType.APP_TYPE_CONTENT, activityHelper, this, GridLayoutSpec(dpToPx(8), 0, true), this, this, navigator, urlNavigator, null, this)
    }

    private val emptyStateDecoration: EmptyStateDecoration by lazy { EmptyStateDecoration() }

    /**
     * Remembers the exact source added to pageLiveEvent so onDestroyView can remove that one; it
     * is null while no view exists.
     */
    private var textSource: LiveData<*>? = null

    private val spacingDecoration: GridLayoutSpec by lazy { GridLayoutSpec(dpToPx(8), 0, true) }

    private val layoutManager: LinearLayoutManager by lazy {
        SmootherScrollingLinearLayoutManager(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = layoutBinding
        // Ties binding expressions to the view's lifecycle, so they stop updating once the view is
        // destroyed.
        b.lifecycleOwner = viewLifecycleOwner

        // The cast expects ContentAppUIModel, which is what the source added below posts; any
        // other value type would throw here.
        viewModel.pageLiveEvent.observe(viewLifecycleOwner) { b.uiModel = it as ContentAppUIModel }
        b.recyclerView.layoutManager = layoutManager
        b.recyclerView.addItemDecoration(spacingDecoration)
        b.recyclerView.addItemDecoration(emptyStateDecoration)
        b.recyclerView.adapter = adapter

        b.swipeRefresh.setOnRefreshListener { viewModel.reFetchContent() }
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading -> b.swipeRefresh.isRefreshing = isLoading }
        viewModel.contentLiveData.observe(viewLifecycleOwner) { response ->
            adapter.removeAll()
            adapter.addAll(response)
        }

        // Runs on every view creation, so a recreated view also fetches again.
        viewModel.fetchContent()
        // The text source is added on every view creation and removed again when the view is
        // destroyed.
        val source = viewModel.liveText(R.string.homepage_empty_state)
        textSource = source
        // Each emitted string is wrapped in a new ContentAppUIModel; the !! throws if the source
        // ever emits null.
        viewModel.pageLiveEvent.addSource(source) {
            viewModel.pageLiveEvent.value = ContentAppUIModel(it!!)
        }
        viewModel.navigationEvent.observe(viewLifecycleOwner) { navigationAction(it) }
    }

    override fun onDestroyView() {
        // Removing the source keeps later emissions from updating a binding whose view is gone.
        textSource?.let { viewModel.pageLiveEvent.removeSource(it) }
        textSource = null
        super.onDestroyView()
    }

    override fun createHelper(): FileChooserChromeClient = FileChooserChromeClient(WeakReference(this))

    override fun onWidgetToggle(widgetId: String, optionId: String, position: Int, isEnabled: Boolean, uiCallBack: WidgetUiCallBack) {
        launch {
            val item = viewModel.getWidgetToggleItem(widgetId, optionId, isEnabled)
            // The callback runs after updateItem returns, whatever that call yields.
            adapter.updateItem(item, position).run {
                uiCallBack()
            }
        }
    }

    override fun onWidgetAction(position: Int, widgetId: String, optionId: String, optionValue: String?, uiCallBack: WidgetUiCallBack) {
        launch {
            val item = viewModel.getWidgetActionItem(widgetId, optionId, optionValue)
            adapter.updateItem(item, position).run {
                uiCallBack()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every item so the widgets lay out again for the new configuration.
        layoutBinding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Text links are opened through urlNavigator.
     */
    override fun onText(url: String) = urlNavigator.openUrl(url)

    /** The page's navigation event (the page was opened again): the list goes back to its start. */
    private fun navigationAction(event: Any?) {
        // A null event is ignored; any other value scrolls back to the first item.
        if (event != null) layoutBinding.recyclerView.smoothScrollToPosition(0)
    }
}
