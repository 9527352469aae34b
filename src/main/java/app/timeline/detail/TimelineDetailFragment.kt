/*
 * Shows the details of one timeline story. onCreateView inflates the binding. onViewCreated wires
 * the toolbar title, the web view used for content blocks, and item events. Each bindTimelineItem
 * call then fills the story header, the like and comment icons, the loading or error state, and
 * the article content. Observers for action and refresh state are added on the first bind of each
 * view lifecycle. updateContentState switches between a loader and an error layout whose button
 * opens the content link in a browser.
 */
package app.timeline.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.blog.ResultListener
import com.quaranix.messenger.android.databinding.FragmentTimelineDetailsStoryPostBinding as TimelineDetailBinding
import app.home.ArticleWebRenderer
import app.sync.MimeTypeResolver
import app.timeline.StoryHeaderListener
import app.views.bind.toVisibility
import com.quaranix.beats.engage.android.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber
import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse

@AndroidEntryPoint
class TimelineDetailFragment :
        TimelineBaseFragment(),
        StoryHeaderListener,
        ResultListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        binding = TimelineDetailBinding.inflate(inflater, container, false)
        // Data binding expressions then observe LiveData only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * Lazy, so the renderer is created on first use in onViewCreated rather than at construction.
     */
    private val contentBlockRenderer by lazy { StoryContentRenderer(this) }

    /**
     * Holds the view lifecycle owner that bindTimelineItem last registered observers for; a
     * recreated view has a new owner, so the observers are added again for it.
     */
    private var observersOwner: LifecycleOwner? = null

    @Inject
    lateinit var mimeTypeGuesser: MimeTypeResolver

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.storyDetailsTitle.observe(viewLifecycleOwner) { title ->
            try {
                val sharedHeader = view.findViewById<ConstraintLayout>(R.id.toolbar_header)
                val header = sharedHeader.findViewById<TextView>(R.id.headerTitle)
                header.text = title
            } catch (error: Exception) {
                Timber.e(error)
            }
        }
        with(binding.content.contentBlocks) {
            isNestedScrollingEnabled = false
            contentBlockRenderer.configureWebView(this)
        }
        // The handler is created in mode 0; only WebSocketBaseResponse events reach it, and other
        // values are ignored.
        val itemEventHandler = WebSocketEventHandler<Any?>(this, 0)
        viewModel.itemEvents.observe(viewLifecycleOwner) { if (it is WebSocketBaseResponse) itemEventHandler(it) }
    }

    override fun onPostSelected(postId: String) {
        viewModel.loadPost(postId)
    }

    override fun bindTimelineItem(timelineItem: TimelineViewItem) {
        super.bindTimelineItem(timelineItem)
        timelineItem.entry?.item?.let { timelineItemItem ->
            binding.content.headerContainer.visibility = View.VISIBLE
            (binding.content.headerContainer.layoutParams as ConstraintLayout.LayoutParams)
                    .topToBottom = binding.content.storyHeader.id
            binding.content.storyHeader.visibility = View.VISIBLE
            binding.content.storyHeader.bindItem(timelineItemItem, this, this)

            // The icons and the content state are updated only when likesEnabled is non-null.
            timelineItemItem.data?.likesEnabled?.let { privateStory ->
                binding.content.likesIcon.visibility = privateStory.toVisibility()
                binding.content.commentsIcon.visibility = privateStory.toVisibility()
                // A missing remote reference becomes an empty string, and a null loading flag
                // counts as not loading, so the error layout is shown.
                updateContentState(
                    timelineItemItem.remoteReference ?: "",
                    viewModel.isLoading.value == true
                )
            }

            val structure = binding.content.contentBlocks
            val rootMode = binding.root
            // Missing content is passed on as an empty string rather than skipping the load.
            val serial = timelineItemItem.data?.content ?: ""
            contentBlockRenderer.loadArticle(structure, rootMode, serial)
        }

        // These observers are registered once per view, bound to the view's lifecycle.
        if (observersOwner === viewLifecycleOwner) return
        observersOwner = viewLifecycleOwner
        // Action states that carry an article are skipped; a timeline item is passed to
        // updateItemCoroutine with the flag set to true.
        viewModel.actionState.observe(viewLifecycleOwner, Observer { actionState ->
            if (actionState.article !== null) return@Observer
            val actionItem = actionState.timelineItem ?: return@Observer
            viewModel.updateItemCoroutine(actionItem, true)
        })

        viewModel.isRefreshing.observe(viewLifecycleOwner, Observer { isRefreshing ->
            if (isRefreshing == true) {
                binding.content.refreshLayout.isRefreshing = false
                binding.content.loadTimelineTextView.visibility = View.GONE
            }
        })
    }

    override fun onResult(downloadUrl: String, fileName: String?) {
        navigator.openImageUrl(downloadUrl, mimeTypeGuesser.mimeTypeForPath(downloadUrl))
    }

    /**
     * Assigned in onCreateView; any access before that throws.
     */
    lateinit var binding: TimelineDetailBinding

    /**
     * A true isLoading shows the spinner and its text and hides the error controls; false does the
     * reverse. Each false call replaces the button's listener with one that opens the given
     * content.
     */
    fun updateContentState(content: String, isLoading: Boolean) {
        if (isLoading) {
            with(binding.content) {
                contentLoader.visibility = View.VISIBLE
                contentLoaderText.visibility = View.VISIBLE
                errorLayout.visibility = View.GONE
                openButton.visibility = View.GONE
            }
        } else {
            with(binding.content) {
                contentLoaderText.visibility = View.GONE
                contentLoader.visibility = View.GONE
                errorLayout.visibility = View.VISIBLE
                openButton.visibility = View.VISIBLE
                openButton.setOnClickListener {
                    navigator.openUrlInBrowser(content)
                }
            }
        }
    }
}
