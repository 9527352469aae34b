/*
 * Holds the kudos and poll use cases and the feed's result state, which starts Idle. The
 * createKudos and createPoll extensions write feedMutableState; observers read feedState.
 */
package app.feed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import model.response.TimelineItemResponse2
import resource.Idle
import resource.Resource
import usecase.CreateKudosUseCase
import usecase.CreatePollUseCase
import viewmodel.BaseViewModel

class FeedViewModel(
    val createKudosUseCase: CreateKudosUseCase,
    val createPollUseCase: CreatePollUseCase
): BaseViewModel() {

    /**
     * Public, so extension functions declared in other files can update it.
     */
    val feedMutableState = MutableStateFlow<Resource<TimelineItemResponse2>>(Idle)
    val feedState = feedMutableState.asStateFlow()
}
