package com.quaranix.messenger.android.io.model.receive

/**
 * Base of every widget on a page or article layout; Moshi picks the concrete subtype by the "key"
 * field. Subclasses override each property and pass it up unchanged.
 */
abstract class WidgetResponse(
    open val id: String,
    open val key: String,
    open val slot: String,
    open val priority: Int,
    open val settings: WidgetSettingsResponse
)
