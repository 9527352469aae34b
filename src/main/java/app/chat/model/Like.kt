package app.chat.model

/**
 * A liker of a target as the likes sheet's row shows it: the stored [liker] and the reaction it
 * gave (the server's likers carry none, so none is stored).
 */
data class Like(val liker: Sender, val reactionType: String? = null) {
    val id get() = liker.id
    val name get() = liker.displayName
    val type get() = liker.typeName
    /** The avatar's text and colour, as ImageLoader.showRoundedAvatar takes them. */
    val firstName get() = liker.displayNameInitials
    val lastName get() = liker.color
    /** The liker's images (its avatar). */
    val sender get() = liker.imageUrls
}
