package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One row of a widget layout; the widgets themselves are keyed by slot in WidgetLayoutResponse,
 * and no caller reads a row's fields yet.
 */
@Keep
@JsonClass(generateAdapter = true)
class WidgetRowResponse
