/*
 * Binds a poll widget. It fills the question, description and badges from PollWidgetSettings and,
 * when the widget data is PollWidgetData, gives the answer list a new PollAnswersAdapter. This
 * holder owns the processingVote flag and passes it to each adapter it creates, so all answer rows
 * of the poll share it; a PollVoteProgress observer watches the same flag. Link taps reported
 * through onText go to the UrlNavigator.
 */
package app.poll.widget

import androidx.lifecycle.MutableLiveData
import app.base2.UrlNavigator
import app.membership.TextListener
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.ui.recyclerview.NonScrollingLinearLayoutManager
import com.quaranix.messenger.android.databinding.WidgetPollBinding
import io.noties.markwon.Markwon
import app.recycler.SpacingItemDecoration
import app.views.bind.MimeTypeUtils
import app.widget.model.PollWidgetData
import app.widget.model.WidgetItem
import app.widget.BaseWidgetView

class PollWidgetViewHolder(
    binding: WidgetPollBinding,
    markwon: Markwon,
    private val urlNavigator: UrlNavigator,
    private val spacingItemDecoration: SpacingItemDecoration,
    private val onPollVoteUpdateListener: OnPollVoteUpdateListener
) : BaseWidgetView(binding), TextListener {

    /**
     * Starts false so the first toggle can send a vote; because the holder keeps this flag, it
     * carries over across rebinds.
     */
    private val processingVote = MutableLiveData(false)

    override fun bind(
        widget: WidgetItem,
        position: Int
    ) {
        // An unchecked cast, so settings of another type throw ClassCastException here.
        val settings = widget.settings as WidgetSettings.PollWidgetSettings
        val widgetPollBinding = binding as WidgetPollBinding
        widgetPollBinding.title.text = settings.question
        widgetPollBinding.description.text = settings.description

        MimeTypeUtils.setVisibleForText(
            widgetPollBinding.title,
            settings.question
        )

        MimeTypeUtils.setVisibleForText(
            widgetPollBinding.description,
            settings.description
        )

        MimeTypeUtils.setVisible(
            widgetPollBinding.pollClosed,
            settings.frozen == true
        )

        MimeTypeUtils.setVisible(
            widgetPollBinding.anonymous,
            settings.anonymous == true
        )

        // The badge shows only when maxAnswers is above 1; a null maxAnswers hides it.
        MimeTypeUtils.setVisible(widgetPollBinding.maxVotes, settings.maxAnswers?.let {
            it.toInt() > 1
        } == true)
        // The text is set even when the badge is hidden, with maxAnswers as the format argument.
        widgetPollBinding.maxVotes.text = widgetPollBinding.root.resources.getString(R.string.widget_poll_badge_votes, settings.maxAnswers)

        val poll = widget.data
        if (poll is PollWidgetData) {
            with(widgetPollBinding.answerList) {
                // A new layout manager is assigned on every bind.
                layoutManager = NonScrollingLinearLayoutManager(widgetPollBinding.root.context)
                // Removing before adding keeps repeated binds of a recycled holder from stacking
                // the same decoration several times.
                removeItemDecoration(spacingItemDecoration)
                addItemDecoration(spacingItemDecoration)
                val widgetSettings = widget.settings as WidgetSettings.PollWidgetSettings
                // A new adapter is created on each bind, so the rows always reflect the current
                // data and this bind's position.
                adapter = PollAnswersAdapter(
                    totalVotes = poll.totalVotes,
                    answers = poll.answers,
                    onPollVoteUpdateListener = onPollVoteUpdateListener,
                    isPollClosed = widgetSettings.frozen,
                    canChangeVote = poll.maxVotesReached,
                    showResults = widgetSettings.showResults,
                    isMultiSelect = widgetSettings.maxAnswers?.let { it.toInt() > 1 },
                    pollPosition = position,
                    processingVote = processingVote
                )
            }
        }

        // The flag's one observer is added on the first bind; later binds of this holder reuse it.
        if (!processingVote.hasObservers()) processingVote.observeForever(
            PollVoteProgress(widgetPollBinding)
        )
    }

    /**
     * Link taps from the widget text are forwarded unchanged to the navigator.
     */
    override fun onText(url: String) {
        urlNavigator.navigate(url)
    }
}
