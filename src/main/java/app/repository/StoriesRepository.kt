package app.repository

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/** Stories: the ones the tenant features on the home screen. */
class StoriesRepository(
    private val coroutineContext: CoroutineContext,
    private val api: CoyoApiInterface,
) {
    /**
     * The stories featured for users in country [countryCode], loaded on [coroutineContext]; none
     * without a session ([token] null). Throws when the server refuses the request.
     */
    suspend fun featuredPosts(token: String?, countryCode: String): List<FeaturedPost> {
        if (token == null) return emptyList()
        return withContext(coroutineContext) {
            val response = api.getFeaturedPosts(countryCode)
            val posts = response.body()
            if (!response.isSuccessful || posts == null) throw UnsuccessfulRequestException
            posts
        }
    }
}
