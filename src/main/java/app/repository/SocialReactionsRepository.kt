package app.repository

import app.error.ErrorHandler
import app.persistence.dao.storeLikeCount
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Social reactions (the typed likes of backends with reactions): the list of reactions the
 * tenant offers, kept in the preferences, and the user's reaction on a timeline item, article,
 * comment or file, whose new counts are stored with the target in the memory database.
 */
class SocialReactionsRepository(
    private val api: CoyoApiInterface,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val memoryDatabase: CoyoMemoryDatabase,
    private val errorHandler: ErrorHandler,
) {
    /** Work started by [application]; lives as long as the process. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** At app start: loads the offered reactions in the background when a user is signed in. */
    fun application() {
        if (!sharedPrefsStorage.isLoggedIn()) return
        scope.launch {
            try {
                refreshReactions()
            } catch (e: Exception) {
                errorHandler.record(e)
            }
        }
    }

    /** Loads the reactions the tenant offers and keeps them in the preferences. */
    suspend fun refreshReactions() {
        val response = api.getSocialReactions()
        val reactions = response.body()
        if (!response.isSuccessful || reactions == null) throw UnsuccessfulRequestException
        sharedPrefsStorage.setSocialReactions(reactions)
    }

    /**
     * Sets the user's reaction on target [targetId] of [targetType] to [reaction], or takes it
     * back when it equals the user's [currentReaction]; stores and returns the target's new
     * counts. Failures go to the error handler (null is returned then).
     */
    suspend fun updateReaction(
        currentReaction: String?,
        reaction: String,
        targetType: TargetTypeEnum,
        targetId: String,
    ): LikeCountResponse? = try {
        val userId = sharedPrefsStorage.getUserId()
        val response = if (currentReaction != null && currentReaction == reaction) {
            api.removeReaction(targetType.value, targetId, userId)
        } else {
            api.addReaction(targetType.value, targetId, userId, reaction)
        }
        val counts = response.body()
        if (!response.isSuccessful || counts == null) throw UnsuccessfulRequestException
        withContext(Dispatchers.IO) { memoryDatabase.storeLikeCount(targetType, targetId, counts) }
        counts
    } catch (e: Exception) {
        errorHandler.handleError(e)
        null
    }

    /** [updateReaction]: reacts with [reactionType] where the user's reaction was [latestReaction]. */
    suspend fun react(
        latestReaction: String?,
        reactionType: String,
        targetType: TargetTypeEnum,
        targetId: String,
    ): LikeCountResponse? = updateReaction(latestReaction, reactionType, targetType, targetId)
}
