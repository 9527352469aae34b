package com.quaranix.messenger.android.feature.events

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.analytics.UrlResolver
import app.events.ClearEventCacheJob
import app.events.LoadEventListStringsJob
import coil.ImageLoader as CoilImageLoader
import androidx.compose.runtime.currentComposer
import app.inject.InjectableActivity
import kotlinx.coroutines.launch
import app.input.ComposeLambda

class EventListActivity : InjectableActivity(0, 12) {

	val viewModel: EventListViewModel by viewModels()

	lateinit var eventListHandler: CoilImageLoader

	lateinit var eventListAdapter: UrlResolver


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(viewModel) {
			// The strings load in viewModelScope, but the cache clear runs in the view model's own
			// scope built from coroutineCtx plus job.
			viewModelScope.launch { LoadEventListStringsJob()(this@with) }
			launch { ClearEventCacheJob()(this@with) }
        }

		setContent { ComposeLambda(this, 4).content(currentComposer, 0) }

		viewModel.mixpanelManager.trackChangeState("Event List")

	}
}
