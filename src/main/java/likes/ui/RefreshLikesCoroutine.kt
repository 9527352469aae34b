/*
 * Asks the repository to fetch likes for the view model's target, passing true and zero, where
 * countLikes passes false and the stored count.
 */
package likes.ui

import com.quaranix.messenger.android.feature.likes.ReactionsViewModel

internal suspend fun refreshLikes(reactionsViewModel: ReactionsViewModel) {
  val rv = reactionsViewModel
  val lr = rv.repository
  lr.fetchLikes(true, rv.target, 0)
}
