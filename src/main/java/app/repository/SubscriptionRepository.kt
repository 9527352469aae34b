/*
 * Keeps the locally stored subscription flags of polls, news, files and wiki articles in line with
 * the server. toggleSubscription flips one target through the API and writes the new flag only
 * after a successful response. syncSubscriptions asks the server which of a batch of targets are
 * subscribed and marks those ids through the DAO for the batch's type. Exceptions in either path
 * go to the error handler instead of the caller.
 */
package app.repository

import app.blog.SubscribableTarget
import app.chat.model.NewsEntity
import app.chat.model.TimelineItem
import app.error.ErrorHandler
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.SubscriptionsResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.io.persistence.data.Subscription
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

class SubscriptionRepository(
    private val apiInterface: CoyoApiInterface,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val memoryDatabase: CoyoMemoryDatabase,
    private val errorHandler: ErrorHandler
) {
    /**
     * Subscribes to or unsubscribes from a given target, depending on its
     * [SubscribableTarget.subscribedForNotifications] value, and stores the new state on success.
     */
    suspend fun toggleSubscription(target: SubscribableTarget) {
        // Any target outside the four supported types throws here, before any network call and
        // outside the try block, so the error handler does not see it.
        val dao = when (target) {
            is TimelineItem -> memoryDatabase.pollDao()
            is NewsEntity -> memoryDatabase.newsDao()
            is FileDetails -> memoryDatabase.fileDetailsDao()
            is WikiArticle -> memoryDatabase.wikiArticleDao()
            else -> throw IllegalStateException()
        }
        try {
            // The current flag decides the direction: true unsubscribes, false subscribes.
            if (target.subscribedForNotifications) {
                val userId = sharedPrefsStorage.getUserId()
                when (apiInterface.unsubscribeFromTarget(userId, target.realTargetId).isSuccessful) {
                    // An unsuccessful response leaves the local flag unchanged and returns without
                    // reporting anything.
                    true -> dao.setSubscribedById(target.realTargetId, false)
                    else -> return
                }
            } else {
                val userId = sharedPrefsStorage.getUserId()
                // A null senderId is sent as an empty string.
                val subscription =
                    Subscription(null, target.senderId ?: "", target.realTargetId, target.targetType.value)
                when (apiInterface.subscribeToTarget(userId, subscription).isSuccessful) {
                    true -> dao.setSubscribedById(target.realTargetId, true)
                    else -> return
                }
            }
        } catch (e: Exception) {
            // Network or DAO failures are passed to the error handler and not rethrown, so callers
            // cannot tell a failure from success.
            errorHandler.handleError(e)
        }
    }

    suspend fun syncSubscriptions(targets: List<SubscribableTarget>) {
        try {
            val result = apiInterface.getSubscriptions(sharedPrefsStorage.getUserId(), targets.map(SubscribableTarget::getRealTargetId))
            if (result.isSuccessful) {
                result.body()?.let {
                    val subscribedTargetIds = mutableSetOf<String>()
                    // The set starts with the server's target ids, which are real target ids.
                    subscribedTargetIds.addAll(it.map(SubscriptionsResponse::targetId))
                    targets.forEach { target ->
                        if (subscribedTargetIds.contains(target.realTargetId)) {
                            // The local id is added too when a target's real id matched. For
                            // example, a target with id n1 and realTargetId r1, with r1 returned,
                            // gives the set {r1, n1}.
                            subscribedTargetIds.add(target.id)
                        }
                    }
                    if (targets.isNotEmpty()) {
                        // The whole batch is written through the DAO chosen by the first target's
                        // type. An empty batch writes nothing, and a type outside the four cases
                        // is skipped silently.
                        when (targets[0]) {
                            is TimelineItem -> memoryDatabase.pollDao().setSubscribedByIds(subscribedTargetIds.toList())
                            is NewsEntity -> memoryDatabase.newsDao().subscribeNewsByIds(subscribedTargetIds.toList())
                            is FileDetails -> memoryDatabase.fileDetailsDao()
                                .setSubscribedByIds(subscribedTargetIds.toList())
                            is WikiArticle -> memoryDatabase.wikiArticleDao()
                                .setSubscribedByIds(subscribedTargetIds.toList())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            errorHandler.handleError(e)
        }
    }
}
