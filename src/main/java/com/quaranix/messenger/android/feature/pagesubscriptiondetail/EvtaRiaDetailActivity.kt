/*
 * Shows one page in a collapsing header, with the page's info pane below and a banner for
 * following it. The view model's stored page fills the header and decides the subscription state,
 * and that state slides the banner in or out. The page is loaded by a coroutine launched on the
 * view model, so the observers only react to what gets stored. The toolbar starts in its expanded
 * style, and each style call sets only the title attributes of its own state.
 */
package com.quaranix.messenger.android.feature.pagesubscriptiondetail

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.events.AppBarOffsetListener
import android.view.animation.Animation
import androidx.core.view.isVisible
import app.views.bind.viewBinding
import app.weblogin.GeneratedActivityBase
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityEvtaRiaDetailBinding
import com.quaranix.messenger.android.io.persistence.data.Page
import evtaria.ActivityBinderFunction
import evtaria.ActivityClickListener
import evtaria.EvtaRiaFragment
import evtaria.PageLoadCoroutine
import evtaria.StartAnimationCoroutine
import image2.ImageLoader
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * A page: its cover, avatar, name and description in a collapsing header, the page's info pane
 * ([EvtaRiaFragment]) below, and the bar to follow or unfollow it. Opened with the extra
 * "pageItemId" (the page's id or slug).
 */
class EvtaRiaDetailActivity : GeneratedActivityBase(R.layout.activity_page_subscription_detail, 2) {

    @Inject
    lateinit var imageLoader: ImageLoader

    val viewModel: EvtaRiaDetailViewModel by viewModels()

    val binding: ActivityEvtaRiaDetailBinding by viewBinding(ActivityBinderFunction.INSTANCE)

    /** Whether the header is collapsed, as the toolbar was last styled for. */
    var autoSubscribeHandled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_back)
            navigationIcon?.setTint(ContextCompat.getColor(this@EvtaRiaDetailActivity, R.color.white))
            setNavigationOnClickListener(ActivityClickListener(this@EvtaRiaDetailActivity, 0))
            setSupportActionBar(this)
        }
        // The toolbar gets its expanded style before any offset change of the app bar is reported.
        applyExpandedToolbarStyle()
        binding.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this, 1))
        binding.subscribedPageLayout.setOnClickListener(ActivityClickListener(this, 1))

        // After a recreation the fragment manager restores the pane on its own, so adding it again
        // would put a second pane in the container.
        if (savedInstanceState == null) {
            // The pane gets the id or slug the screen was opened with, which is empty when the
            // extra is missing.
            val infoPane = EvtaRiaFragment().apply { arguments = bundleOf("senderId" to this@EvtaRiaDetailActivity.viewModel.pageItemId) }
            supportFragmentManager.beginTransaction()
                .add(R.id.pageInfoContainer, infoPane)
                .commit()
        }

        // A Loading resource has no data, so the header stays empty until the page is stored.
        // After that, each change of the stored page draws the header again.
        viewModel.pageItem.observe(this) { resource -> resource.dataOrNull()?.let { showPage(it) } }
        viewModel.subscribedText.observe(this) { binding.editEvtaRia.text = it }
        viewModel.isSubscribed.observe(this) { subscribed -> showSubscription(subscribed) }
        // This second observer runs the fade-in coroutine on each true value, next to the banner
        // handling above.
        viewModel.isSubscribed.observe(this) { subscribed ->
            if (subscribed) {
                // The bell rings once the subscribed banner has slid in.
                launch(block = StartAnimationCoroutine(this, AnimationUtils.loadAnimation(this, R.anim.fade_in)))
            }
        }
        // This runs on every onCreate, rotation included, so the page is fetched again each time.
        // It runs in the view model's scope, which is cancelled in onCleared.
        viewModel.launch(block = PageLoadCoroutine(viewModel, viewModel.pageItemId))
    }

    /**
     * Slides the subscribed banner in when the user follows the page, and out when they stop
     * (formerly ActionDispatcher's op 24).
     */
    fun showSubscription(isSubscribed: Boolean) {
        val instance = this
        // A false value while the banner is hidden does nothing, so a page that was never followed
        // shows no banner.
        if (!isSubscribed && instance.binding.subscribedPageLayout.isVisible) {
            val editEvtaRia = instance.binding.editEvtaRia
            editEvtaRia.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_bell_filled,
                0,
                0,
                0
            )
            editEvtaRia.setTextColor(ContextCompat.getColor(instance, R.color.n600))
            instance.binding.subscribedPageLayout.setBackgroundResource(R.drawable.ripple_subscribed_page_background)
            val slideDownAnimation =
                AnimationUtils.loadAnimation(instance, R.anim.slide_to_bottom)
            slideDownAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // A view animation does not change the view itself, so without this the banner
                    // would jump back into place when the slide ends.
                    instance.binding.subscribedPageLayout.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            instance.launch {
                instance.binding.subscribedPageLayout.startAnimation(slideDownAnimation)
            }
        } else if (isSubscribed) {
            with(instance.binding) {
                // The slide-in only starts from a hidden banner, so repeated true values (one for
                // each change of the stored page) don't restart it.
                if (subscribedPageLayout.visibility == View.GONE) {
                    // The banner is made visible before it is animated.
                    subscribedPageLayout.isVisible = true
                    subscribedPageLayout.setBackgroundResource(R.drawable.ripple_subscribe_page_background)
                    editEvtaRia.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_bell_unfilled,
                        0,
                        0,
                        0
                    )
                    editEvtaRia.setTextColor(ContextCompat.getColor(instance, R.color.text_color_white))
                    val slideUpAnimation =
                        AnimationUtils.loadAnimation(instance, R.anim.slide_to_top)
                    instance.binding.subscribedPageLayout.startAnimation(slideUpAnimation)
                }
            }
        }
    }

    private fun showPage(page: Page) {
        // The name falls back from displayName to name, and to an empty title when both are null.
        val name = page.displayName ?: page.name ?: ""
        binding.collapsingToolbarLayout.title = name
        binding.titleText.text = name
        // Category names are joined with ", ": [News, null] gives "News, ". The subtitle is hidden
        // only when the joined text is empty, that is, with no categories or a single nameless
        // one.
        binding.subtitleText.text = page.categories.orEmpty().joinToString(", ") { it.name.orEmpty() }
        binding.subtitleText.visibility = if (binding.subtitleText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.descriptionText.text = page.description.orEmpty()
        // The text is always set, but it is hidden when the description is blank or null.
        binding.descriptionText.visibility = if (page.description.isNullOrBlank()) View.GONE else View.VISIBLE
        // Without a cover URL nothing is loaded into the cover image.
        page.imageUrls.cover?.let { imageLoader.loadSized(it, "XL").into(binding.coverImage) }
        imageLoader.showAvatar(page.imageUrls.avatar, page.color, page.displayNameInitials ?: "", binding.avatarImage, null)
    }

    /** The header is collapsed: the title shows in the toolbar, dark on white. */
    fun applyCollapsedToolbarStyle() {
        binding.collapsingToolbarLayout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD)
        binding.collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.action_color))
        // Light status bar for the white collapsed toolbar; the expanded style clears it again
        // over the cover.
        setLightStatusBar()
    }

    /** The header is expanded: white title and icons over the cover. */
    fun applyExpandedToolbarStyle() {
        binding.collapsingToolbarLayout.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD)
        binding.collapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.white))
        clearLightStatusBar()
    }
}
