/*
 * Enum with the single constant ALL, kept by @Keep against code shrinking.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

@Keep
enum class FilterDefaultIds {
    ALL
}
