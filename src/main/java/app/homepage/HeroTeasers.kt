package app.homepage

import app.repository.HomepageRepository
import com.quaranix.messenger.android.feature.home.homepages.HomepageViewModel
import com.quaranix.messenger.android.io.model.receive.HeroTeaserSlide

/**
 * Loads the hero teasers of [viewModel]'s homepage (the top teaser first, then the others) into
 * its pending widgets. Without a homepage id, or when the server gives none, nothing changes.
 */
@Suppress("UnusedReceiverParameter")
suspend fun HomepageRepository.loadHeroTeasers(viewModel: HomepageViewModel) {
    val homepageId = viewModel.homepageId ?: return
    val topic = viewModel.widgetRepository.fetchHeroTeasers(homepageId)?.topic ?: return
    val teasers = mutableListOf<HeroTeaserSlide>()
    topic.topTeaser?.let { teasers.add(it) }
    topic.teasers?.let { teasers.addAll(it) }
    viewModel.pendingWidgets.postValue(teasers)
}
