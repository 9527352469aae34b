/*
 * Shows a vertical list of culture cards in a RecyclerView and closes through a ClickDispatcher on
 * the close button. The activity is also the adapter's ItemClickListener, so card taps come back
 * to it. The lazy adapter, layout manager and item decoration are first built when onCreate
 * attaches them to the list.
 */
package com.quaranix.messenger.android.feature.feedbackreminder

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.views.bind.bindActivityViewBinding
import app.di.ServiceFactory
import app.feedback.CultureCardsAdapter
import app.feedback.ItemClickListener
import app.inject.ClickDispatcher
import app.inject.InjectableActivity
import app.ui.CardItemDecoration
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityFeedbackCultureCardsBinding
import javax.inject.Inject

class FeedbackCultureCardsActivity : InjectableActivity(R.layout.activity_feedback_culture_cards, 13), ItemClickListener {

    @Inject
    lateinit var viewModelFactory: ServiceFactory

    /**
     * Built with the activity as its ItemClickListener; lazy, so it is only created when onCreate
     * attaches it.
     */
    private val adapter by lazy { CultureCardsAdapter(this) }
    private val layoutManager by lazy { LinearLayoutManager(this) }
    private val itemDecoration by lazy { CardItemDecoration(this) }
    private val binding by bindActivityViewBinding(ActivityFeedbackCultureCardsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding.cultureCards) {
            adapter = this@FeedbackCultureCardsActivity.adapter
            layoutManager = this@FeedbackCultureCardsActivity.layoutManager
            addItemDecoration(itemDecoration)
        }
        // The same 13 passed to InjectableActivity's constructor is given to the dispatcher.
        binding.closeButton.setOnClickListener(ClickDispatcher(this, 13))
    }
}
