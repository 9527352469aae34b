package likes.ui

import com.quaranix.messenger.android.feature.likes.ReactionsViewModel

internal suspend fun countLikes(like: LikeUIItem, reactionsViewModel: ReactionsViewModel) {
  val rv = reactionsViewModel
  val lr = rv.repository
  val likesDao = lr.database.getLikesDao()
  // Counted per target id and type, so stored likes of other targets don't count toward the
  // threshold.
  val numLikes = likesDao.count(rv.targetId, rv.targetType)
  // Load further likes only once at least 20 are stored for a known target
  if (numLikes >= 20 && !rv.targetId.isBlank() && !rv.targetType.isBlank()) {
    lr.fetchLikes(false, rv.target, numLikes)
  }
}
