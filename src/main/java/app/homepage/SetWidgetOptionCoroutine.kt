/*
 * Forwards a widget option choice to the widget repository, passing the selected flag unchanged.
 */
package app.homepage

import com.quaranix.messenger.android.feature.home.homepages.HomepageViewModel

internal suspend fun HomepageViewModel.setWidgetOptionCoroutine(
    widgetId: String,
    optionId: String,
    selected: Boolean
) {

    widgetRepository.setWidgetOption(widgetId, optionId, selected)
}
