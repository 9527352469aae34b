/*
 * Describes one feature entry. Because name and available are non-null, Moshi rejects an entry
 * that lacks either.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FeaturesResponseData(
  val name: String,
  val available: Boolean,
  val states: FeatureStates?
)
