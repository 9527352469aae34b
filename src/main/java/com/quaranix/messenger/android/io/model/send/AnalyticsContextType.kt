/*
 * Two analytics context kinds; @Keep stops shrinking tools from removing or renaming them.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

@Keep
enum class AnalyticsContextType {
    STREAM,
    STANDALONE,
}
