/*
 * Picks the audio language for the shown article's podcast and starts loading the audio for it.
 * The stored content language is used when the podcast offers it and it is active. Otherwise the
 * podcast's default entry is used, then "unknown". Loading starts in the view model scope only
 * when the article has an id.
 */
package app.blog

import androidx.lifecycle.viewModelScope
import app.analytics.UrlUtils
import app.chat.model.NewsEntity
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel
import kotlinx.coroutines.launch

internal suspend fun BlogArticleDetailsViewModel.blogAudioLanguage() {
    val podcastLanguages = (articleSource.value?.data as? NewsEntity)?.podcastLanguages
    setReaderSettings(false, true)
    val appCache = sharedPrefsStorage
    var audioLang: String? = null

    // Prefer the content language when the podcast offers it and it is available
    podcastLanguages?.let { languages ->
        audioLang = languages.find {
            // Only the podcast language is upper-cased, so a stored content language such as "en"
            // never matches "EN".
            it.language.uppercase() == appCache.getContentLanguage()
                && appCache.getActiveLanguages().contains(it.language.uppercase())
        }?.language
    }
    if (audioLang == null) {
        // After this line audioLang is never null, which the !! below relies on.
        audioLang = podcastLanguages?.find { it.default }?.language ?: "unknown"
    }

    val blogId = (articleSource.value?.data as? NewsEntity)?.id
    if (blogId != null) {
        val url = UrlUtils.blogArticleAudioUrl(
            blogId,
            audioLang!!,
            appCache.domain
        )
        viewModelScope.launch {
            loadAudio(url)
        }
    }
}
