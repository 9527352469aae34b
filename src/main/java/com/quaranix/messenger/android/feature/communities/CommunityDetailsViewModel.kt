/*
 * Holds the state of the community details screen. On creation it starts a network fetch for the
 * id or slug from saved state, and feeds the repository's LiveData for that key into
 * communityMediator. A second path works through communityIdInput: setting a string switches
 * communityLiveData and the title to that id. Coroutines run in the injected context plus a Job
 * that onCleared cancels. The activity reads startTimeMillis and communityIdOrSlug to report visit
 * spans.
 */
package com.quaranix.messenger.android.feature.communities

import app.analytics.AnalyticsTracker as MixpanelManager
import app.analytics.SingleEventLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Community
import app.base2.BaseViewModel
import app.base2.FeatureFlags
import app.error.ErrorHandler
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import app.repository.AnalyticsEventRepository
import app.data.CommunityRepository
import app.data.TranslationsRepository

class CommunityDetailsViewModel constructor(
  val featureManager: FeatureFlags,
  val communityRepository: CommunityRepository,
  val analyticsEventRepository: AnalyticsEventRepository,
  val coroutineCtx: CoroutineContext,
  val errorHandler: ErrorHandler,
  translationsRepository: TranslationsRepository,
  val mixpanelManager: MixpanelManager,
  savedStateHandle: SavedStateHandle
) : BaseViewModel(translationsRepository),
  CoroutineScope {

  private val job: CompletableJob = Job()

  override val coroutineContext: CoroutineContext
    get() = coroutineCtx.plus(job)

  /**
   * This is taken once, when the ViewModel is built. The activity's onPause pairs it with the
   * current time.
   */
  val startTimeMillis = System.currentTimeMillis()

  /**
   * A missing key gives an empty string, which is then passed to both getCommunity and
   * fetchCommunity.
   */
  val communityIdOrSlug: String = savedStateHandle["communityIdOrSlug"] ?: ""

  val communityIdInput: MutableLiveData<String> = MutableLiveData()

  val communityMediator: MediatorLiveData<Community> = MediatorLiveData<Community>()

  /**
   * Property initializers and init blocks run in declaration order. This value therefore exists
   * before init adds it as a mediator source, and moving init above it would add a null source.
   */
  private val preloadedCommunity: LiveData<Community> = communityRepository
    .getCommunity(communityIdOrSlug)

  val communityLiveData: LiveData<Community> =
    communityIdInput.switchMap {
      communityRepository.getCommunity(it)
    }

  val titleLiveData: LiveData<String> = communityIdInput.switchMap {
    MutableLiveData(it)
  }

  val loadingState = MutableLiveData<Boolean>()
  val toastEvent = SingleEventLiveData<String?>()
  val dialogEvent = SingleEventLiveData<String?>()

  init {
    loadingState.value = true
    launch {
      communityRepository.fetchCommunity(communityIdOrSlug)
    }
    // Every emission is forwarded as it is, nulls included, and showCommunity ignores the nulls.
    communityMediator.addSource(preloadedCommunity) {
      communityMediator.value = it
    }
    liveText(R.string.shared_no_permission_subtitle)
  }

  val leaveRequiredAdminError = liveText(R.string.community_leave_required_one_admin_error)
  val cancelRequestButtonLabel = liveText(R.string.community_cancel_request_button)

  fun join(community: Community) {
    launch {
      communityRepository.joinCommunity(community)
    }
  }

  fun cancelMembershipRequest(community: Community) {
    launch {
      communityRepository.cancelMembershipRequest(community)
    }
  }

  /**
   * The Job is cancelled before super.onCleared, stopping any pending fetch, join or cancel
   * coroutine.
   */
  override fun onCleared() {
    job.cancel()
    super.onCleared()
  }

}
