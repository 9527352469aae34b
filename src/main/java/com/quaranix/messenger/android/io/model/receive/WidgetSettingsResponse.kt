package com.quaranix.messenger.android.io.model.receive

/**
 * Base of every widget's settings; _hideMobile tells whether the widget is hidden on mobile.
 */
abstract class WidgetSettingsResponse(
    open val _hideMobile: Boolean?
)
