/*
 * Shows the homepage as a RecyclerView of widgets with pull-to-refresh, driven by LiveData from
 * HomepageViewModel that controls the list, the spinner, errors and pending widgets. Widget
 * actions and toggles each launch a suspending loader coroutine that receives the widget and
 * option ids plus the UI callback. Activity results are handed to the file-chooser helper so that
 * web content can receive a picked file. On each return to the foreground, onStart loads widgets
 * without forcing and loads updates from time zero, and onResume then loads updates again with the
 * current time.
 */
package app.homepage

import app.analytics.UrlResolver
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.homepages.HomepageViewModel
import app.decorations.GridLayoutSpec
import app.analytics.dpToPx
import dagger.hilt.android.AndroidEntryPoint
import com.quaranix.messenger.android.databinding.FragmentHomepageBinding
import androidx.recyclerview.widget.RecyclerView.ItemDecoration as SpacingDecoration
import app.di.ChatUseCaseFactory
import app.filechooser.FileChooserChromeClient
import app.views.bind.viewBinding as bindFragmentViewBinding
import coil.ImageLoader as CoilImageLoader
import kotlinx.coroutines.launch
import app.membership.TextListener
import app.poll.widget.WidgetActionCallbacks as WidgetActionListener
import app.poll.widget.WidgetUiCallBack as WidgetUiCallback
import contentapp.ui.HiltInjectedFragment
import app.widgets.WidgetsState
import java.lang.ref.WeakReference
import java.util.Calendar
import javax.inject.Inject

@AndroidEntryPoint
class HomepageFragment :
    HiltInjectedFragment(R.layout.fragment_homepage, 0),
    TextListener, WidgetActionListener {

    @Inject
    lateinit var pagesFactory: UrlResolver

    @Inject
    lateinit var adapterFactory: ChatUseCaseFactory
    private val viewModelDelegate : HomepageViewModel by viewModels()

    @Inject
    lateinit var sessionStore: CoilImageLoader
    val adapter by lazy(HomepageSuppliers(this, 0))
    /**
     * A getter, not a lazy value, so the supplier is invoked again on every read.
     */
    private val layoutManager get() = HomepageSuppliers(this, 1)()
    /**
     * Both specs are converted from dp to px once, on first use.
     */
    private val decoration by lazy { GridLayoutSpec(dpToPx(12), dpToPx(12), true) }
    private val itemSpacing by lazy { GridLayoutSpec(dpToPx(8), dpToPx(16), false) }

    val binding: FragmentHomepageBinding by bindFragmentViewBinding(HomepageBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = layoutManager as LinearLayoutManager
        // RecyclerView sums the offsets of every decoration, so both specs apply to each item,
        // itemSpacing first.
        binding.recyclerView.addItemDecoration(itemSpacing as SpacingDecoration)
        binding.recyclerView.addItemDecoration(decoration as SpacingDecoration)
        binding.recyclerView.adapter = adapter as WidgetsState
        // A manual pull passes true to force a reload, while onStart passes false.
        binding.swipeRefresh.setOnRefreshListener { getViewModel().loadWidgets(true) }
        getViewModel().loadingLivedata.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
        // The observer index picks the handler: 2 for widgets, 1 for errors and 0 for pending
        // widgets. Each observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        getViewModel().widgets.observe(viewLifecycleOwner, HomepageObservers(this, 2))
        getViewModel().errorMessage.observe(
            viewLifecycleOwner,
            HomepageObservers(this, 1)
        )
        getViewModel().pendingWidgets.observe(viewLifecycleOwner, HomepageObservers(this, 0))
    }

    override fun createHelper() = FileChooserChromeClient(WeakReference(this))

    fun getViewModel() = viewModelDelegate

    override fun onWidgetAction(
        id: Int,
        widgetId: String,
        optionId: String,
        payload: String?,
        uiCallBack: WidgetUiCallback
    ) {
        launch {
            LoadHomepageCoroutine(this@HomepageFragment, widgetId, optionId, payload, id, uiCallBack)()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val fileChooser = webViewHelper
        // Stays null unless an OK result for request 1 carries a data string. A cancelled chooser
        // therefore delivers null.
        var results: Array<Uri>? = null
        val uploadLink = fileChooser.filePathCallback

        if (resultCode == Activity.RESULT_OK) {
            // Only one URI is produced even if the chooser returned several, because only
            // dataString is read.
            if (requestCode == 1) {
                data?.dataString?.run {
                    results = arrayOf(Uri.parse(this))
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

        // The callback is answered on every path, including delegated and cancelled ones, so the
        // chooser never waits forever.
        uploadLink?.onReceiveValue(results)
        // Clearing the callback means a later result finds null and delivers nothing twice.
        fileChooser.filePathCallback = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val adapter = binding.recyclerView.adapter
        // Rebinds every item so that views pick up resources for the new configuration.
        adapter?.notifyDataSetChanged()
    }

    override fun onWidgetToggle(
        widgetId: String,
        optionId: String,
        value: Int,
        id: Boolean,
        uiCallBack: WidgetUiCallback
    ) {
        launch {
            // a check is a vote, the repository's selected (id asks to replace a single choice's vote)
            LoadSettingsCoroutine(this@HomepageFragment, widgetId, optionId, true, value, uiCallBack)()
        }
    }

    override fun onText(url: String) {
        urlNavigator.openUrl(this, url)
    }

    override fun onResume() {
        super.onResume()
        // Because onStart runs first, returning to the screen loads updates twice, first from 0
        // and then from this timestamp.
        val now = Calendar.getInstance().timeInMillis
        getViewModel().loadUpdates(now)
    }

    override fun onStart() {
        super.onStart()
        getViewModel().loadWidgets(false)
        getViewModel().loadUpdates(0L)
    }
}
