package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Sub-states of a server feature, e.g. whether analytics is on and licensed.
 */
@Keep
data class FeatureStates(
    val analytics: Boolean? = null,
    val license: Boolean? = null,
)
