package app.blog

/**
 * The texts of the article podcast player: [title] invites to listen, [caption] shows while the
 * audio loads and [subtitle] labels pausing.
 */
data class PodcastLabels(
    val title: String,
    val caption: String,
    val subtitle: String,
)
