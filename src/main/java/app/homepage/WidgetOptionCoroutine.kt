/*
 * Sends the widget option to the repository with selected set to false, whatever value is passed.
 */
package app.homepage

import com.quaranix.messenger.android.feature.home.homepages.HomepageViewModel

internal suspend fun HomepageViewModel.widgetOptionCoroutine(
    widgetId: String,
    optionId: String,
    value: String?
) {
    widgetRepository.setWidgetOption(widgetId, optionId, false)
}
