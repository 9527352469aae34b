/*
 * Hosts the kudos or poll composer: onCreate hands the activity to KudosShareContent for Compose
 * rendering, and the activity also serves as the text listener and the author click listener.
 * Picking a sender tries to open its target, and if that throws, the view model's no-permission
 * subtitle is shown in a dialog. A link that fails to open is passed to the view model's error
 * handler.
 */
package com.quaranix.messenger.android.feature.home.kudos

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.kudos.ui.KudosShareContent
import com.quaranix.beats.engage.android.R
import app.chat.model.Sender
import app.di.ExecutorFactory
import app.blog.FeedType
import javax.inject.Inject
import app.data.TranslationsRepository
import app.timeline.AuthorClickListener
import app.timeline.TimelineCreateType
import coil.ImageLoader as CoilImageLoader
import androidx.compose.runtime.currentComposer
import app.inject.InjectableActivity
import io.noties.markwon.Markwon as MarkdownRenderer
import app.analytics.UrlResolver
import app.membership.TextListener

class CreatePollOrKudosActivity : InjectableActivity(0, 18), TextListener, AuthorClickListener {

    override fun onSenderSelected(sender: Sender) {
        try {
            navigator.openSenderTarget(sender)
        } catch (e: Exception) {
            // Each failed selection replaces the previous observer on the same LiveData, so only
            // one dialog is shown when the subtitle is emitted.
            viewModel.noPermissionSubtitle.removeObservers(this)
            // LiveData hands an observer its current value right away, so the dialog opens at once
            // if the subtitle is already loaded, and otherwise when it arrives.
            viewModel.noPermissionSubtitle.observe(this, Observer {
                AlertDialog.Builder(this)
                    .setMessage(it)
                    .setPositiveButton(R.string.shared_ok) { _, _ -> /* no-op */ }
                    .show()
            })
        }
    }

    private val viewModel by viewModels<CreatePollOrKudosViewModel>()

    val timelineCreateType by lazy(LazyThreadSafetyMode.NONE) {
        // as? gives null when the extra is missing or of another type. Locking is off here, unlike
        // the synchronized lazy of feedType, so this should be read from one thread.
        intent.getSerializableExtra("timelineCreateType") as? TimelineCreateType
    }

    val feedType by lazy {
        intent.getSerializableExtra("feedType") as? FeedType
    }

    @Inject
    lateinit var localeHelper: MarkdownRenderer

    @Inject
    lateinit var featureFlags: UrlResolver

    @Inject
    lateinit var coilImageLoader: CoilImageLoader

    @Inject
    lateinit var translationsRepository: TranslationsRepository

    @Inject
    lateinit var analytics: ExecutorFactory

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState);
        setContent {
            KudosShareContent(this, 2).render(currentComposer, 0)
        }
    }

    override fun onText(url: String) {
        try {
            urlNavigator.open(url)
        } catch (e: Exception) {
            // The failure goes to the view model's handler and does not crash the activity.
            viewModel.viewModelErrorHandler.handle(e)
        }
    }
}
