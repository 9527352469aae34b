package share

/**
 * The item the share screen shares, as the screen shows it: its texts, its author and times
 * (empty strings while it has not loaded).
 */
data class SharedItemUiModel(
    val accessType: String,
    val content: String,
    val createdAt: String,
    val creatorId: String,
    val contextUuid: String,
    val type: String,
    val editedAt: String,
    val displayName: String,
    val profilePictureUrl: String,
    val timestamp: String,
)
