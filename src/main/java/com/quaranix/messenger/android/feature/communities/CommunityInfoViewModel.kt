/*
 * Exposes a community's info for the senderId taken from saved state, as repository LiveData
 * passed through distinctUntilChanged, plus a translated label for the leave button. Coroutines
 * would run in the injected context plus a Job, which onCleared cancels and then replaces.
 */
package com.quaranix.messenger.android.feature.communities

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import com.quaranix.beats.engage.android.R
import app.base2.BaseViewModel
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import app.data.CommunityRepository
import app.data.TranslationsRepository

class CommunityInfoViewModel constructor(
  private val coroutineCtx: CoroutineContext,
  communityRepository: CommunityRepository,
  savedStateHandle: SavedStateHandle,
  translationsRepository: TranslationsRepository
): BaseViewModel(translationsRepository), CoroutineScope {

  /**
   * The getter reads job on each access, so once onCleared swaps in a new Job, later launches pick
   * up the fresh one.
   */
  override val coroutineContext: CoroutineContext
    get() = coroutineCtx.plus(job)
  private var job: CompletableJob = Job()

  /**
   * A missing key gives an empty string.
   */
  private val senderId: String = savedStateHandle["senderId"] ?: ""

  val communityInfo = communityRepository
    .getCommunity(senderId)
    .distinctUntilChanged()
  val leaveButtonLabel = liveText(R.string.community_leave_button)

  override fun onCleared() {
    job.cancel()
    job = Job()
  }
}
