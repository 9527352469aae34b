package model.response

import kotlinx.serialization.KSerializer

/**
 * Serializer for [SubscriptionInfoResponse2].
 */
object SubscriptionInfoSerializer : KSerializer<SubscriptionInfoResponse2> by SubscriptionInfoResponse2.serializer()
