package app.blog

import android.net.Uri
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel
import tracking.ArticleLog
import java.util.Collections

/**
 * A missing title or author becomes "" in the media metadata.
 */
suspend fun BlogArticleDetailsViewModel.startArticle(uri: String) {
    val entityUpdate = articleSource.value?.content()
    val articleTitle = entityUpdate?.title ?: ""
    val articleAuthor = entityUpdate?.sender?.displayName ?: ""

    mediaPlaybackServiceStarter.service?.let { service ->
        val storage = service.sharedPrefsStorage

        val headers = w6.o_2()
        // A non-empty access token sends a Bearer header and no cookies; only without a token are
        // the stored cookies sent, one header entry per cookie.
        if (storage.getAccessToken().isNotEmpty()) {
            headers.b(
                mapOf<String, String>(
                    "Authorization" to "Bearer ${storage.getAccessToken()}"
                )
            )

        } else {
            storage.getCookies().forEach { cookie ->
                headers.b(mapOf<String, String>("Cookie" to cookie))
            }
        }
        headers.b = storage.userAgent

        val player = service.player
        // A new media source is only set up when nothing is loaded or another article is requested
        if (player.z() == null || service.currentUri != uri) {
            val clippingBuilder = r6.x_2()
            val drmBuilder = r6.a0_2()
            val emptyKeys = Collections.emptyList<Any>()
            val emptyConfigurations = fk.o1_2.S
            val liveBuilder = r6.c0_2()
            val requestMetadata = r6.f0_2.d
            val mediaUri: Uri? = Uri.parse(uri)
            val mediaInfo = r6.l0_2()
            mediaInfo.a = articleTitle
            mediaInfo.b = articleAuthor
            mediaInfo.G = 16
            val mediaMetadata = r6.m0_2(mediaInfo)
            ka.f_2.x(drmBuilder.b == null || drmBuilder.a != null)
            val localConfiguration = if (mediaUri != null) {
                r6.e0_2(
                    mediaUri,
                    null,
                    if (drmBuilder.a != null) r6.b0_2(drmBuilder) else null,
                    null,
                    emptyKeys,
                    null,
                    emptyConfigurations,
                    null,
                    -9223372036854775807L
                )
            } else {
                null
            }
            val article = r6.j0_2(
                "",
                r6.z_2(clippingBuilder),
                localConfiguration,
                r6.d0_2(liveBuilder),
                mediaMetadata,
                requestMetadata
            )

            val source = f7.r0_2(headers, l7.o_2()).c(article)

            player.q1()
            val sources = Collections.singletonList(source)
            player.q1()
            player.q1()
            player.i1(sources, -1, -9223372036854775807L, true)
            // The uri is stored only after the source is set, so the next call with the same uri
            // skips rebuilding.
            service.currentUri = uri
        }

        // State 3 means the player is ready, which is logged as "play"; any other state is logged
        // as "start".
        val action = when (player.d()) {
            3 -> "play"
            else -> "start"
        }

        service.mixpanelManager.trackEvent(
            "listen_article",
            ArticleLog.toProperties(mapOf("actionType" to action))
        )

        player.a()
        player.k()
    }
}
