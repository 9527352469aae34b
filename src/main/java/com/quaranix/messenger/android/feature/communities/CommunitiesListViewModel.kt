/*
 * Backs one page of the communities list. It reads which CommunityLocalType to show from saved
 * state, builds a paged LiveData over the matching DAO query, and asks the repository to refresh
 * when that local query comes back empty. Every coroutine launched by refresh and joinCommunity
 * runs in the injected context plus this ViewModel's own Job. onCleared cancels that Job, which
 * stops any pending work. isRefreshing reports progress to the UI.
 */
package com.quaranix.messenger.android.feature.communities

import app.analytics.SingleEventLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import app.base2.BaseViewModel
import app.persistence.dao.CommunityDao
import app.persistence.dao.getCommunitiesByType
import app.persistence.dao.getCommunitiesByTypeAndStatus
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import app.data.CommunityRepository
import app.data.TranslationsRepository

class CommunitiesListViewModel  constructor(
  private val communityRepository: CommunityRepository,
  private val coroutineCtx: CoroutineContext,
  translationsRepository: TranslationsRepository,
  communityDao: CommunityDao,
  savedStateHandle: SavedStateHandle
) : BaseViewModel(translationsRepository), CoroutineScope {

  /**
   * coroutineContext adds this Job to the injected context. Cancelling it in onCleared therefore
   * cancels every coroutine this class launched.
   */
  private val job: CompletableJob = Job()

  override val coroutineContext: CoroutineContext
    get() = coroutineCtx.plus(job)

  override fun onCleared() {
    super.onCleared()
    job.cancel()
  }

  /**
   * The saved value is a constant's name and a missing key means ALL. valueOf throws
   * IllegalArgumentException for any string that is not one of ALL, INVITATIONS or JOINED.
   */
  val localType = CommunityLocalType.valueOf(savedStateHandle["communityLocalType"] ?: "ALL")

  /**
   * Each type gets its own query, and INVITATIONS also filters on membership status (the JOINED
   * list holds members and admins alone). The list loads pages of 20 items.
   */
  val communities: LiveData<PagedList<Community>> = LivePagedListBuilder(
    when (localType) {
      CommunityLocalType.ALL ->
        communityDao.getCommunitiesByType(CommunityLocalType.ALL)
      CommunityLocalType.INVITATIONS ->
        communityDao.getCommunitiesByTypeAndStatus(
          CommunityLocalType.INVITATIONS, MembershipStatus.INVITED
        )
      CommunityLocalType.JOINED ->
        communityDao.getCommunitiesByType(
          CommunityLocalType.JOINED
        )
    }.map { it },
    20
  ).setBoundaryCallback(object : PagedList.BoundaryCallback<Community>() {
    // This fires when the first load for this type returns no rows, so an empty local table for
    // the type starts a refresh.
    override fun onZeroItemsLoaded() {
      refresh()
    }
  }).build()

  val isRefreshing = MutableLiveData<Boolean>()
  val singleEvent = SingleEventLiveData<Any>()
  val noPermissionSubtitle = liveText(R.string.shared_no_permission_subtitle)
  val leaveRequiredAdminError = liveText(R.string.community_leave_required_one_admin_error)
  val emptyStateText = liveText(R.string.state_wiki_empty)
  val invitationEmptyState = liveText(R.string.community_invitation_empty_state)

  fun refresh() {
    // This is set synchronously, so refresh must be called on the main thread. false is posted
    // only after refreshCommunities returns normally, from whichever thread the coroutine finishes
    // on.
    isRefreshing.value = true
    launch {
      communityRepository.refreshCommunities(localType)
      isRefreshing.postValue(false)
    }
  }

  /**
   * The join runs in the background and its result is not reported back to the caller.
   */
  fun joinCommunity(community: Community) {
    launch {
      communityRepository.joinCommunity(community)
    }
  }
}
