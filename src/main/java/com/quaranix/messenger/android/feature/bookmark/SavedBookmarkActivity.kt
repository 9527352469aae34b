/*
 * Shows the user's saved bookmarks in a swipe-to-refresh list. onCreate wires the toolbar, asks
 * the view model to load, and submits each pager emission to the adapter. The refresh spinner
 * starts on and is switched off when the empty-state or error event arrives; a non-null error also
 * shows a generic toast. The listener callbacks route links, files, sender targets and photo lists
 * to navigator or urlNavigator. Back presses, from the toolbar button or the system, finish the
 * activity.
 */
package com.quaranix.messenger.android.feature.bookmark

import app.views.bind.showToast
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.prefs.NewsItem
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivitySavedBookmarksBinding
import com.quaranix.messenger.android.databinding.ViewScreenToolbarBinding as ViewDetailScreenToolbarBinding
import com.quaranix.messenger.android.io.persistence.data.ArticleParams
import com.quaranix.messenger.android.io.persistence.data.SavedBookMarkItem
import com.google.android.material.appbar.AppBarLayout
import image.OnListChangeListener
import app.chat.model.NewsEntity
import app.chat.model.Sender
import app.di.ContextFactory as Presenter
import app.blog.ResultListener
import app.timeline.SenderClickListener as AuthorClickListener
import app.timeline.ImagePickerCallback
import app.inject.InjectableActivity
import app.views.bind.viewBinding
import wc.BookmarkAdapter
import wc.ItemClickListener
import app.membership.TextListener
import app.views.bind.setDebouncedClickListener
import com.quaranix.messenger.android.io.persistence.data.ImageSource
import app.sync.MimeTypeResolver

class SavedBookmarkActivity : InjectableActivity(R.layout.activity_saved_bookmarks, 3),
    TextListener, ImagePickerCallback, OnListChangeListener,
    ResultListener,
    ItemClickListener, AuthorClickListener {
    val binding: ActivitySavedBookmarksBinding by viewBinding(ActivitySavedBookmarksBinding::bind)
    /**
     * Binds the included toolbar view again on every access rather than caching the binding.
     */
    val toolbarBinding: ViewDetailScreenToolbarBinding get() = ViewDetailScreenToolbarBinding.bind(findViewById(R.id.toolbar))
    val viewModel: SavedBookmarkViewModel by viewModels()
    lateinit var mimeTypeGuesser: MimeTypeResolver
    var presenter: Presenter? = null
    /**
     * Lazy, so the adapter is built on first use in onCreate, once the activity is set up.
     */
    val adapterDelegate = lazy {
        BookmarkAdapter(this)
    }

    /**
     * Opens a saved bookmark. The stored bookmark (SavedBookMarkItem) carries only its link, not the
     * kind of thing it points to, so every bookmark opens its link: AppNavigator.openLink routes
     * the tenant's own links (pages, articles, profiles) inside the app and others to the browser.
     */
    fun openBookmarkItem(item: SavedBookMarkItem) {
        navigator.openLink(item.url)
    }

    override fun onResult(downloadUrl: String, mime: String?) {
        // The mime type is guessed from the URL path by mimeTypeGuesser and the mime argument is
        // not used; being lateinit, the resolver must be set before this callback runs.
        navigator.openFile(downloadUrl, mimeTypeGuesser.mimeTypeForPath(downloadUrl))
    }

    override fun onSenderClicked(sender: Sender) {
        navigator.openSenderTarget(sender)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.mixpanelManager.trackChangeState("Bookmarks")

        // The spinner stays on until isEmpty or errorEvent emits.
        binding.swipeRefreshLayout.isRefreshing = true
        val toolbar: Toolbar = toolbarBinding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.title = null
        (toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        toolbarBinding.title.apply { text = getString(R.string.stories_saved_items) }
        toolbarBinding.backButton.setOnClickListener {
            onBackPressed()
        }

        binding.recyclerView.adapter = adapterDelegate.value

        // Pull-to-refresh below calls the same load, so the initial load and refreshes take one
        // path.
        viewModel.loadBookmarks()

        viewModel.isEmpty.observe(this) {
            // isEmpty serves only as a signal that loading ended; its value is not read.
            binding.swipeRefreshLayout.isRefreshing = false
        }
        viewModel.bookmarkPager.observe(this) {
            adapterDelegate.value.submitList(it)
        }

        binding.swipeRefreshLayout.apply {
            setColorSchemeColors(
                ContextCompat.getColor(
                    context,
                    R.color.action_color
                )
            )
            setOnRefreshListener {
                viewModel.loadBookmarks()
            }
        }
        viewModel.errorEvent.observe(this) {
            binding.swipeRefreshLayout.isRefreshing = false
            // A null error event only stops the spinner, without a toast.
            if (it != null) showToast(R.string.error_generic)
        }
        val backButton: ImageButton = toolbarBinding.backButton
        setDebouncedClickListener(View.OnClickListener {
            onBackPressed()
        }, backButton)
        // Registered with this activity as lifecycle owner, so it is removed on destroy;
        // onBackPressed from either toolbar listener reaches it too and closes the screen.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            }
        )
    }

    override fun onText(url: String) {
        // Exceptions from opening the URL are printed and dropped, so a link that cannot be opened
        // leaves the screen as it is.
        try {
            urlNavigator.open(url)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onListChanged(position: Int, list: List<*>) {
        // Only ImageSource entries are passed on to the photo viewer, and the position is passed
        // as given.
        navigator.openPhotoDetail(position, list.filterIsInstance<ImageSource>())
    }
}
