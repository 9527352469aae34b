package app.blog

/**
 * The texts of the article podcast player: [title] invites to listen, [caption] shows while the
 * audio loads and [subtitle] labels pausing; [contentUrl], where known, is the audio's address.
 */
data class PodcastLabels @JvmOverloads constructor(
    val title: String,
    val caption: String,
    val subtitle: String,
    val contentUrl: String? = null,
)
