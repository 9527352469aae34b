package app.data

import androidx.lifecycle.LiveData
import app.error.ErrorHandler
import app.persistence.dao.CommunityDao
import app.persistence.dao.PageAppDao2
import app.persistence.dao.communitiesOf
import app.persistence.dao.communityFlow
import app.persistence.dao.communityLiveData
import app.persistence.dao.deleteFromList
import app.persistence.dao.findCommunity
import app.persistence.dao.inTransaction
import app.persistence.dao.insertAll
import app.persistence.dao.replaceList
import app.persistence.dao.updateMembership
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.push.CommunityWithSubscriptionInfo
import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

/**
 * The communities (the server's workspaces): the lists the user sees (all, joined, invitations),
 * single communities, and the user's membership (join or accept, leave, withdraw a request).
 * Everything is read from the memory database's `communities` table, which the server calls fill;
 * failed calls go to the [ErrorHandler].
 */
class CommunityRepository(
    private val apiInterface: CoyoApiInterface,
    private val communityDao: CommunityDao,
    private val permissionsDao: PageAppDao2,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val errorHandler: ErrorHandler,
) {

    /**
     * Loads list [localType] from the server, all its pages, and replaces the stored list with it.
     * The stored list is kept when the load fails.
     */
    suspend fun refreshCommunities(localType: CommunityLocalType) {
        try {
            val responses = ArrayList<CommunityItemResponse>()
            var page = 0
            do {
                val body = apiInterface.getCommunities(
                    page, PAGE_SIZE, statusesOf(localType)?.map { it.name },
                ).bodyOrThrow()
                responses.addAll(body.content.orEmpty())
                page++
            } while (!body.last && page < MAX_PAGES)
            val communities = withSubscriptions(responses).map { it.toCommunity(localType) }
            withContext(Dispatchers.IO) { communityDao.replaceList(localType, communities) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    /**
     * The communities the user is a member of, as the dashboard shows them: the first page from the
     * server (stored as the joined list), or the stored joined list when the server can't be
     * reached.
     */
    suspend fun fetchCommunities(): List<Community> {
        val localType = CommunityLocalType.JOINED
        return try {
            val responses = apiInterface.getCommunities(
                0, PAGE_SIZE, statusesOf(localType)?.map { it.name },
            ).bodyOrThrow().content.orEmpty()
            val communities = withSubscriptions(responses).map { it.toCommunity(localType) }
            withContext(Dispatchers.IO) { communityDao.replaceList(localType, communities) }
            communities
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.record(e)
            localCommunities(0, localType)
        }
    }

    /**
     * Page [page] ([PAGE_SIZE] communities) of the stored list [localType], without a server call;
     * invitations are the communities the user is invited to, joined ones those the user is a
     * member of.
     */
    suspend fun localCommunities(page: Int, localType: CommunityLocalType): List<Community> =
        withContext(Dispatchers.IO) {
            communityDao.communitiesOf(localType, statusesOf(localType), PAGE_SIZE, page * PAGE_SIZE)
        }

    /**
     * The stored community whose id or slug is [idOrSlug], updated with every change; no value
     * while none is stored.
     */
    fun getCommunity(idOrSlug: String): LiveData<Community> = communityDao.communityLiveData(idOrSlug)

    /** The same as a Flow, which emits null while no such community is stored. */
    fun observeCommunity(idOrSlug: String): Flow<Community?> = communityDao.communityFlow(idOrSlug)

    /**
     * Loads community [idOrSlug] from the server and stores it; null when the server refuses it
     * (no access, unknown). Network failures are thrown.
     */
    suspend fun fetch(idOrSlug: String): Community? {
        val response = apiInterface.getCommunity(idOrSlug)
        val body = response.body()
        if (!response.isSuccessful || body == null) return null
        store(body)
        return withContext(Dispatchers.IO) { communityDao.findCommunity(body.id) }
    }

    /** [fetch], with failures handed to the error handler (then null). */
    suspend fun fetchCommunity(idOrSlug: String): Community? = try {
        fetch(idOrSlug)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorHandler.handle(e)
        null
    }

    /**
     * Joins [community]: an open one at once, a closed one by a membership request; an invitation
     * is accepted the same way.
     */
    suspend fun joinCommunity(community: Community) {
        val id = community.id ?: return
        changeMembership { userId -> apiInterface.joinCommunity(id, userId) }
    }

    /**
     * Leaves [community]; its stored permissions go, as they were the member's. True when the
     * server refuses (400: its only admin may not leave), and the permissions stay.
     */
    suspend fun leaveCommunity(community: Community): Boolean {
        val id = community.id ?: return false
        val error = changeMembership(400) { userId -> apiInterface.leaveCommunity(id, userId) }
        if (error == null) withContext(Dispatchers.IO) { permissionsDao.deleteById(id) }
        return (error as? HttpException)?.code() == 400
    }

    /** Withdraws the user's request to join [community]. */
    suspend fun cancelMembershipRequest(community: Community) {
        val id = community.id ?: return
        changeMembership { userId -> apiInterface.leaveCommunity(id, userId) }
    }

    /**
     * Runs one membership call for the signed-in user and stores the community it returns: its
     * membership in every stored list, and its place in the joined and invitation lists; the
     * failure, if any (handed to the error handler, but a [refusal] status, which the caller tells).
     */
    private suspend fun changeMembership(
        refusal: Int = 0,
        call: suspend (userId: String) -> Response<CommunityItemResponse>,
    ): Exception? {
        try {
            store(call(sharedPrefsStorage.getUserId()).bodyOrThrow())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if ((e as? HttpException)?.code() == refusal) errorHandler.record(e) else errorHandler.handle(e)
            return e
        }
        return null
    }

    /**
     * Stores [response]: as part of the list of all communities, in the joined list while the user
     * is a member and in the invitation list while invited (removed from each otherwise), with the
     * membership updated in every list.
     */
    private suspend fun store(response: CommunityItemResponse) {
        val info = withSubscriptions(listOf(response)).first()
        withContext(Dispatchers.IO) { storeWithSubscription(info) }
    }

    private fun storeWithSubscription(info: CommunityWithSubscriptionInfo) = communityDao.database.inTransaction {
        val response = info.response
        val status = response.membershipStatus
        val lists = ArrayList<Community>()
        lists.add(info.toCommunity(CommunityLocalType.ALL))
        for (localType in listOf(CommunityLocalType.JOINED, CommunityLocalType.INVITATIONS)) {
            if (statusesOf(localType)!!.contains(status)) {
                lists.add(info.toCommunity(localType))
            } else {
                communityDao.deleteFromList(response.id, localType)
            }
        }
        communityDao.insertAll(lists)
        communityDao.updateMembership(response.id, status, response.memberCount)
    }

    /**
     * Pairs each of [responses] with the user's subscription to it, asked of the server in one
     * call; when that call fails, every community counts as not subscribed.
     */
    private suspend fun withSubscriptions(
        responses: List<CommunityItemResponse>,
    ): List<CommunityWithSubscriptionInfo> {
        val subscriptions = if (responses.isEmpty()) emptyMap() else try {
            apiInterface.getSubscriptions(sharedPrefsStorage.getUserId(), responses.map { it.id })
                .bodyOrThrow().associateBy { it.targetId }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.record(e)
            emptyMap()
        }
        return responses.map { response ->
            val subscription = subscriptions[response.id]
            CommunityWithSubscriptionInfo(response, subscription != null, subscription?.autoSubscribe ?: false)
        }
    }

    /** The memberships that list [localType] shows; null for all communities. */
    private fun statusesOf(localType: CommunityLocalType): List<MembershipStatus>? = when (localType) {
        CommunityLocalType.ALL -> null
        CommunityLocalType.JOINED -> listOf(MembershipStatus.APPROVED, MembershipStatus.ADMIN)
        CommunityLocalType.INVITATIONS -> listOf(MembershipStatus.INVITED)
    }

    private fun <T> Response<T>.bodyOrThrow(): T {
        val body = body()
        if (!isSuccessful || body == null) throw HttpException(this)
        return body
    }

    companion object {
        /** Communities per server page and per page of a stored list. */
        const val PAGE_SIZE = 20

        /** Most pages one refresh loads. */
        private const val MAX_PAGES = 50
    }
}

/** The community as stored for list [localType]; a missing image set becomes an empty one. */
internal fun CommunityWithSubscriptionInfo.toCommunity(localType: CommunityLocalType): Community = Community(
    response.id,
    response.slug,
    response.typeName,
    response.created,
    response.displayNameInitials,
    response.displayName,
    response.color,
    response.modified,
    response.publishDate,
    response.name,
    response.description,
    response.usedLanguage,
    response.defaultLanguage,
    response.published,
    response.categories?.let(::ArrayList),
    response.imageUrls ?: ImageUrls(),
    response.visibility,
    response.membershipStatus,
    response.`public`,
    response.appNavigation?.let(::ArrayList),
    response.topApps?.let(::ArrayList),
    subscribed,
    response.memberCount,
    response.permissions,
    localType,
)
