/*
 * Collects the hero teasers of the current homepage and publishes them as pending widgets, with
 * the top teaser first, followed by the remaining teasers in response order.
 */
package app.homepage

import com.quaranix.messenger.android.feature.home.homepages.HomepageViewModel
import com.quaranix.messenger.android.io.model.receive.HeroTeaserSlide

internal suspend fun HomepageViewModel.loadHeroTeasersCoroutine() {
    val homepageId = this.homepageId ?: return

    val response = widgetRepository.fetchHeroTeasers(homepageId)
    if (response != null) {
        val allTeasers = mutableListOf<HeroTeaserSlide>()

        val topic = response.topic
        topic?.topTeaser?.let { allTeasers.add(it) }
        topic?.teasers?.let { allTeasers.addAll(it) }

        // A non-null response without a topic publishes an empty list, while a null response
        // leaves the previous value in place.
        pendingWidgets.value = allTeasers
    }
}
