package app.network

import app.datastore.SessionDataStore
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import model.requestbody.PostRequestBody
import model.response.DashboardOrderResponseItem
import model.response.GlobalSearchDataResponseBase
import model.response.GlobalSearchResponse
import model.response.SearchApiResponse

/**
 * The part of the server API reached through Ktor: timeline posts, the new global search and the
 * dashboard order. URLs are built from the session's tenant domain and API context ("api" for
 * token sessions, "web" for web sessions); the client's engine adds the session's headers.
 * Failed answers throw [ApiServiceException].
 */
class ApiService(
    private val client: HttpClient,
    private val sessionDataStore: SessionDataStore,
) {
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
    }

    private suspend fun url(path: String): String {
        val context = if (sessionDataStore.isApiContext()) "api" else "web"
        return "https://${sessionDataStore.getDomain()}/$context/$path"
    }

    private suspend fun HttpResponse.checked(): HttpResponse {
        if (!status.isSuccess()) throw ApiServiceException(status.value, bodyAsText())
        return this
    }

    /**
     * Creates a timeline post or praise; returns the server's answer.
     */
    suspend fun send(body: PostRequestBody): HttpResponse =
        client.post(url("timeline-items")) {
            contentType(ContentType.Application.Json)
            setBody(json.encodeToString(PostRequestBody.serializer(), body))
        }.checked()

    /**
     * Resolves the search items named by [ids] (e.g. from deep links) to their current data.
     */
    suspend fun resolveItems(deepLinksQuery: String, ids: String, key: String): GlobalSearchResponse =
        json.decodeFromString(
            GlobalSearchResponse.serializer(),
            client.get(url("search/items")) {
                parameter("query", deepLinksQuery)
                parameter("ids", ids)
                parameter("key", key)
            }.checked().bodyAsText(),
        )

    /**
     * One page ([offset], [limit]) of search hits of one [type], read with [serializer].
     */
    suspend fun <T : GlobalSearchDataResponseBase> search(
        type: String,
        query: String?,
        offset: Int,
        limit: Int,
        filters: String?,
        serializer: KSerializer<out T>,
        sort: String?,
    ): SearchApiResponse<out T> {
        val response = client.get(url("search/$type")) {
            parameter("query", query)
            parameter("from", offset)
            parameter("size", limit)
            parameter("filters", filters)
            parameter("sort", sort)
        }.checked()
        return json.decodeFromString(SearchApiResponse.serializer(serializer), response.bodyAsText())
    }

    /**
     * The order and state of the dashboard's sections.
     */
    suspend fun fetchDashboardOrder(): List<DashboardOrderResponseItem> =
        // read with this class's Json, as the search answers are: the client has no JSON converter
        json.decodeFromString(
            kotlinx.serialization.builtins.ListSerializer(DashboardOrderResponseItem.serializer()),
            client.get(url("dashboard/order")).checked().bodyAsText(),
        )
}

/**
 * An unsuccessful answer from [ApiService]: its status code and body.
 */
class ApiServiceException(val statusCode: Int, val responseBody: String) :
    RuntimeException("Request failed with status $statusCode")
