package app.moreoptions

/**
 * A timeline item (post or story) a more-options menu was opened for.
 */
data class TimelineItemMoreOption(
    override val id: String
) : MoreOption
