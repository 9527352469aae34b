/*
 * Headline block data whose text defaults to empty when the key is absent.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeadlineBlockDataResponse(
  val text: String? = ""
) : ContentBlockDataResponse()
