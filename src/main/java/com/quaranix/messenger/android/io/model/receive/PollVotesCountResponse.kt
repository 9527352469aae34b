package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The number of votes one poll option has; a missing "count" means no votes.
 */
@JsonClass(generateAdapter = true)
@Keep
data class PollVotesCountResponse(
    val count: Int = 0,
    val optionId: String
)
