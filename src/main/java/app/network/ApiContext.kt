package app.network

/**
 * The two contexts the server serves its API under, named as the first path segment: "api" for
 * token sessions, "web" for web (cookie and CSRF) sessions.
 */
@Suppress("EnumEntryName")
enum class ApiContext {
    api,
    web,
}
