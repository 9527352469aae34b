package app.homepage

import app.repository.HomepageRepository
import com.quaranix.messenger.android.feature.home.homepages.HomepageViewModel

/**
 * Loads the hero teasers of [viewModel]'s homepage into its pending widgets: the first commit's
 * [loadHeroTeasersCoroutine] (the top teaser first, then the others).
 */
@Suppress("UnusedReceiverParameter")
suspend fun HomepageRepository.loadHeroTeasers(viewModel: HomepageViewModel) = viewModel.loadHeroTeasersCoroutine()
