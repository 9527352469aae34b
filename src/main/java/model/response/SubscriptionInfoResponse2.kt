package model.response

import kotlinx.serialization.Serializable

/**
 * The current user's subscription to a timeline item; token is absent when not subscribed.
 */
@Serializable
data class SubscriptionInfoResponse2(
    val token: String? = null,
)
