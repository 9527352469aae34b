/*
 * Pairs one page of sender items with a FavoriteData value; both are required.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SubscriptionsSendersResponse(
    val page: ContentResponse<SenderItemResponse>,
    val data: FavoriteData
)
