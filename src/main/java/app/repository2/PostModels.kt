package app.repository2

import kotlinx.serialization.Serializable
import model.response.GlobalSearchDataResponseBase
import model.response.TeaserImageUrls

/** An uploaded image shown in a new post, by its file id. */
@Serializable
data class Image(val id: String)

/** An uploaded file attached to a new post, by its file id. */
@Serializable
data class Attachment(val id: String)

/** Any item the global search returns. */
typealias GlobalSearchItem = GlobalSearchDataResponseBase

/** Sets the teaser image URL, e.g. after it was rewritten to the tenant's domain and context. */
internal fun TeaserImageUrls.setUpdateTeaserImage(url: String?) {
    teaserImage = url
}
