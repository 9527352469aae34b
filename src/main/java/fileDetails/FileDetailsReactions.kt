@file:JvmName("FileDetailsReactions")

package fileDetails

import app.analytics.AnalyticsTracker
import app.base2.FeatureFlags

/** Whether likes are given as reactions (the tenant has social reactions and the user may like). */
internal fun FeatureFlags.isReactionsEnabled(): Boolean = hasSocialReactions

/** Records a like (a reaction of type [reactionType], a plain like when null) of [targetId] of [targetType]. */
internal fun AnalyticsTracker.trackLike(targetId: String, targetType: String, reactionType: String?) =
    trackReaction(targetId, targetType, reactionType)
