package app.repository

import com.quaranix.messenger.android.io.model.receive.LaunchpadCategoryResponse

/**
 * The launchpad as the dashboard reads it: its categories, each with its links.
 */
interface LaunchpadDataSource {

    /**
     * The launchpad categories in display order, each with its links in `data.content`; null when
     * the categories could not be loaded.
     */
    suspend fun fetchLaunchpad(): List<LaunchpadCategoryResponse>?
}
