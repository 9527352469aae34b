/*
 * Fades out the scroll-to-bottom overlay after a 5000 ms delay; cancellation during the delay
 * skips the fade.
 */
package app.blog

import app.views.bind.MimeTypeUtils
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import kotlinx.coroutines.delay

suspend fun ScrollToBottomCoroutine(fragment: CommentsFragment) {
    delay(5000)
    MimeTypeUtils.fadeOut(fragment.binding.scrollToBottomOverlay)
}
