/*
 * Holds one session identifier as a value compared by its content.
 */
package app.session2

data class SessionDetails(val sessionId: String)
