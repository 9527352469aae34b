package app.repository

import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.send.StoryPublisher
import com.quaranix.messenger.android.io.persistence.data.SolbeNor
import com.squareup.moshi.Json

/**
 * A story the tenant features on the home screen, as the featured list returns it: its title and
 * image, and its publisher, which is a user ([contactResponse], when [publisher] has the type
 * "user") or a page ([page]).
 */
data class FeaturedPost(
    val id: String,
    val title: String? = null,
    val image: SolbeNor? = null,
    val publisher: StoryPublisher,
    @Json(name = "user") val contactResponse: ContactResponse? = null,
    val page: FeaturedPostPage? = null,
)

/** The page that publishes a featured story: its id, name and the initials shown without an image. */
data class FeaturedPostPage(
    val id: String? = null,
    val name: String? = null,
    val nameInitials: String? = null,
)
