/*
 * Wraps a page response with the user's subscription flags and turns it into the persisted Page.
 */
package app.push

import com.quaranix.messenger.android.io.model.receive.PageItemResponse
import com.quaranix.messenger.android.io.persistence.data.Page

data class PageWithSubscriptionInfo(
    val pageItemResponse: PageItemResponse,
    val subscribed: Boolean,
    val autoSubscribe: Boolean
) {

    /**
     * Passes the response fields to Page's constructor by position, so their order must match
     * Page's parameters. subscribed and autoSubscribe go in just before adminIds. A null
     * displayName or name becomes an empty string, and every other field is passed as it is.
     */
    fun toPage() =
        Page(
            pageItemResponse.id,
            pageItemResponse.slug,
            pageItemResponse.typeName,
            pageItemResponse.created,
            pageItemResponse.displayNameInitials,
            pageItemResponse.displayName ?: "",
            pageItemResponse.color,
            pageItemResponse.modified,
            pageItemResponse.publishDate,
            pageItemResponse.name ?: "",
            pageItemResponse.description,
            pageItemResponse.usedLanguage,
            pageItemResponse.defaultLanguage,
            pageItemResponse.published,
            pageItemResponse.categories,
            pageItemResponse.imageUrls,
            pageItemResponse.visibility,
            pageItemResponse.autoSubscribeType,
            pageItemResponse.userSubscriptionsCount,
            pageItemResponse.`public`,
            pageItemResponse.appNavigation,
            pageItemResponse.topApps,
            subscribed,
            autoSubscribe,
            pageItemResponse.adminIds,
            pageItemResponse.permissions
        )

}
