/*
 * Logs a pause of the article audio and pauses the service's player. When the starter holds no
 * service, nothing is logged or paused.
 */
package app.blog

import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel
import tracking.ArticleLog

suspend fun BlogArticleDetailsViewModel.pauseArticle() {
    mediaPlaybackServiceStarter.service?.let { service ->
        val mixpanelManager = service.mixpanelManager
        mixpanelManager.trackEvent(
            "listen_article",
            ArticleLog.toProperties(mapOf("actionType" to "pause"))
        )
        val player = service.player
        // The event is still logged when nothing is playing.
        if (player.isPlaying) {
            player.pause()
        }
    }
}
