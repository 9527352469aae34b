/*
 * EMPTY is one shared WidgetResponse with blank id, name and type, position 0 and
 * EmptyWidgetSettingsResponse.EMPTY as its settings. The class adds nothing else to
 * WidgetResponse.
 */
package app.push

import com.quaranix.messenger.android.io.model.receive.WidgetResponse
import com.quaranix.messenger.android.io.model.receive.WidgetSettingsResponse

class EmptyWidgetResponse(
    id: String,
    name: String,
    type: String,
    position: Int,
    response: WidgetSettingsResponse
) : WidgetResponse(id, name, type, position, response) {

    companion object {
        val EMPTY =
            EmptyWidgetResponse(
                id = "",
                name = "",
                type = "",
                position = 0,
                response = EmptyWidgetSettingsResponse.EMPTY
            )
    }
}
