/*
 * Provides EMPTY, one shared WidgetSettingsResponse whose enabled flag is true.
 */
package app.push

import com.quaranix.messenger.android.io.model.receive.WidgetSettingsResponse

class EmptyWidgetSettingsResponse(
    enabled: Boolean?,
) :
    WidgetSettingsResponse(enabled) {

    companion object {
        val EMPTY = EmptyWidgetSettingsResponse(true)
    }
}
