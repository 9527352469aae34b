/*
 * Plays an article's audio from a URL through the playback service's player, sending the stored
 * credentials with each HTTP request. Title and author come from the view model's current article.
 * The source is rebuilt only when the URL changes or nothing is loaded. A tracking event is sent
 * before playback is prepared and started.
 */
package app.blog

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import app.chat.model.NewsEntity
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel
import tracking.ArticleLog

suspend fun BlogArticleDetailsViewModel.startArticle(uri: String) {
    // A missing article, or one that is not a NewsEntity, leaves title and author empty.
    val entityUpdate = articleSource.value?.content as? NewsEntity
    val articleTitle = entityUpdate?.title ?: ""
    val articleAuthor = entityUpdate?.author?.displayName ?: ""

    mediaPlaybackServiceStarter.service?.let { service ->
        val storage = service.sharedPrefsStorage

        val headers = DefaultHttpDataSource.Factory()
        // A non-empty access token sends a Bearer header and no cookies; only without a token are
        // the stored cookies sent, joined into one Cookie header.
        if (storage.getAccessToken().isNotEmpty()) {
            headers.setDefaultRequestProperties(
                mapOf<String, String>(
                    "Authorization" to "Bearer ${storage.getAccessToken()}"
                )
            )

        } else {
            val cookieHeader = storage.getCookies().joinToString("; ")
            if (cookieHeader.isNotEmpty()) {
                headers.setDefaultRequestProperties(mapOf<String, String>("Cookie" to cookieHeader))
            }
        }
        // These header and agent settings only reach sources created from this factory below, so a
        // request for the same URL keeps the headers of its earlier source.
        headers.setUserAgent(storage.userAgent)

        val player = service.player
        // A new media source is only set up when nothing is loaded or another article is requested
        if (player.currentMediaItem == null || service.currentUri != uri) {
            val mediaUri: Uri? = Uri.parse(uri)
            val mediaInfo = MediaMetadata.Builder()
            mediaInfo.setTitle(articleTitle)
            mediaInfo.setArtist(articleAuthor)
            mediaInfo.setMediaType(MediaMetadata.MEDIA_TYPE_PODCAST)
            val mediaMetadata = mediaInfo.build()
            val article = MediaItem.Builder()
                .setMediaId("")
                .setUri(mediaUri)
                .setMediaMetadata(mediaMetadata)
                .build()

            val source = ProgressiveMediaSource.Factory(headers, DefaultExtractorsFactory()).createMediaSource(article)

            // Passing true resets the playback position, so a newly set article starts from its
            // beginning.
            player.setMediaSources(listOf(source), true)
            service.currentUri = uri
        }

        // State 3 is Player.STATE_READY. A source that is already buffered is logged as "play",
        // and any other state as a fresh "start".
        val action = when (player.playbackState) {
            3 -> "play"
            else -> "start"
        }

        service.mixpanelManager.trackEvent(
            "listen_article",
            ArticleLog.toProperties(mapOf("actionType" to action))
        )

        // prepare loads a newly set source; play then starts output once it is ready.
        player.prepare()
        player.play()
    }
}
