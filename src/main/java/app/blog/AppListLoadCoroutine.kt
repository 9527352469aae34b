/*
 * Builds a home screen's tab list in place and posts it to a FeedsViewModel. Homepages are
 * appended first, after a sync. Timeline, stories and blog tabs are then each inserted at an index
 * that depends on the tabs already placed and on feature flags. The finished list, and whether it
 * holds two or more tabs, go to the view model.
 */
package app.blog

import com.quaranix.messenger.android.feature.home.news.FeedsViewModel
import com.quaranix.messenger.android.io.model.receive.AppResponse

class AppListLoadCoroutine(private val viewModel: FeedsViewModel, private val apps: MutableList<AppResponse>) {

    suspend fun run() {
        with(viewModel) {
            with(apps) {
                if (featureManager.hasLandingPagesAccess) {
                    homepageRepository.syncHomepage()
                    // The local homepages are read only after syncHomepage returns.
                    homepageRepository.homepageDao.getAllHomepages().forEach { homepage ->
                        add(AppResponse(homepage.id, homepage.name, "homepage", isActive = true))
                    }
                }

                with(featureManager) {
                    if (hasPersonalTimeline) {
                        val position = if (isTimelineButtonAtEnd) {
                            this@AppListLoadCoroutine.apps.size
                        } else {
                            0
                        }
                        add(position, AppResponse(key = "timeline", isActive = true))
                    }

                    if (isEngageStoriesEnabled) {
                        // Stories go right after a leading timeline; otherwise they go first.
                        val position = if (!isTimelineButtonAtEnd && hasPersonalTimeline) {
                            1
                        } else {
                            0
                        }
                        add(position, AppResponse(key = "stories", senderId = senderId, isActive = true))
                    }

                    if (supportsPagesAccess) {
                        var position = 0
                        // Blog goes last when the preference is true or unset. Otherwise it goes
                        // after stories and any leading timeline. Example: a leading timeline with
                        // stories on gives [timeline, stories, blog, ...], so the index is 2.
                        if (sharedPrefs.getBoolean("news_button_at_en", true)) {
                            position = this@AppListLoadCoroutine.apps.size
                        } else if (isEngageStoriesEnabled) {
                            position = if (hasPersonalTimeline && !isTimelineButtonAtEnd) {
                                2
                            } else {
                                1
                            }
                        } else if (hasPersonalTimeline && !isTimelineButtonAtEnd) {
                            position = 1
                        }
                        add(position, AppResponse(key = "blog", isActive = true))
                    }
                }

                // Tabs count as valid only with at least two entries; a lone timeline gives false.
                viewModel.tabsValid.postValue(size >= 2)
                viewModel.tabsList.postValue(this)
            }
        }
    }

    companion object {
        /** The home screen's fixed tabs, from [apps] on, as [viewModel]'s tab list. */
        suspend fun load(viewModel: FeedsViewModel, apps: MutableList<AppResponse>) = AppListLoadCoroutine(viewModel, apps).run()
    }
}
