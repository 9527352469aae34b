package app.poll.widget

import androidx.lifecycle.t0_2
import app.base2.UrlNavigator
import app.membership.TextListener
import app.search3.FunctionObserver
import app.security.PasswordFunction
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.ui.recyclerview.NonScrollingLinearLayoutManager
import databinding.WidgetPollBinding
import io.noties.markwon.Markwon
import recycler.SpacingItemDecoration
import app.views.bind.MimeTypeUtils
import widgetmodel.PollWidgetData
import widgetmodel.WidgetItem
import widgets.BaseWidgetView

class PollWidgetViewHolder(
    binding: WidgetPollBinding,
    markwon: Markwon,
    private val urlNavigator: UrlNavigator,
    private val spacingItemDecoration: SpacingItemDecoration,
    private val onPollVoteUpdateListener: BookmarkClickListener
) : BaseWidgetView(binding), TextListener {

    /**
     * One flag per poll widget, passed to each adapter instance, so all answer rows share the same
     * lock.
     */
    private val processingVote = t0_2(false)

    override fun bind(
        widget: WidgetItem,
        position: Int
    ) {
        // Assumes this holder is only bound to poll widgets; any other settings type throws a cast
        // exception.
        val settings = widget.settings as WidgetSettings.PollWidgetSettings
        val widgetPollBinding = binding as WidgetPollBinding
        widgetPollBinding.title.text = settings.title
        widgetPollBinding.description.text = settings.description

        MimeTypeUtils.setVisibleForText(
            widgetPollBinding.title,
            settings.title
        )

        MimeTypeUtils.setVisibleForText(
            widgetPollBinding.description,
            settings.description
        )

        MimeTypeUtils.setVisible(
            widgetPollBinding.pollClosed,
            settings.closed == true
        )

        MimeTypeUtils.setVisible(
            widgetPollBinding.anonymous,
            settings.anonymous == true
        )

        // The votes badge appears only when more than one vote is allowed; a null maxVotes hides
        // it.
        MimeTypeUtils.setVisible(widgetPollBinding.maxVotes, settings.maxVotes?.let {
            it.toInt() > 1
        } == true)
        // The text is set even when hidden; a null maxVotes is passed straight to the format
        // string.
        widgetPollBinding.maxVotes.text = widgetPollBinding.root.resources.getString(R.string.widget_poll_badge_votes, settings.maxVotes)

        val poll = widget.data
        if (poll is PollWidgetData) {
            with(widgetPollBinding.answerList) {
                layoutManager = NonScrollingLinearLayoutManager(widgetPollBinding.root.context)
                // Removing then adding the decoration keeps rebinding from stacking duplicate
                // spacing.
                f0(spacingItemDecoration)
                i(spacingItemDecoration)
                val widgetSettings = widget.settings as WidgetSettings.PollWidgetSettings
                // A new adapter is built on every bind, so answer rows always reflect the latest
                // poll data.
                adapter = PollAnswersAdapter(
                    totalVotes = poll.totalVotes,
                    answers = poll.answers,
                    onPollVoteUpdateListener = onPollVoteUpdateListener,
                    isPollClosed = widgetSettings.closed,
                    canChangeVote = poll.maxVotesReached,
                    showResults = widgetSettings.showResults,
                    isMultiSelect = widgetSettings.maxVotes?.let { it.toInt() > 1 },
                    pollPosition = position,
                    processingVote = processingVote
                )
            }
        }

        // An observer is added on every bind to the same flag, so repeated binds of this holder
        // register more than one.
        processingVote.g(
            FunctionObserver(21, PasswordFunction(this, 5))
        )
    }

    override fun onText(url: String) {
        urlNavigator.navigate(url)
    }
}
