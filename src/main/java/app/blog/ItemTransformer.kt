/*
 * Packs many one-argument functions into one class, picking the function by the integer id fixed
 * at construction. invoke casts the untyped argument to the type its branch expects and returns a
 * matching value, often Unit after a side effect such as scrolling or logging. An argument of the
 * wrong type for the chosen id throws ClassCastException. Every id not matched below treats its
 * argument as a Throwable and logs it.
 */
package app.blog

import androidx.recyclerview.widget.RecyclerView
import evtaria.ui.PageListItem
import evtaria.SubscriptionState
import com.quaranix.messenger.android.io.persistence.data.Page
import app.chat.model.Channel2
import app.chat.model.ChannelModel
import app.chat.model.Contact
import app.chat.model.ContactItem
import app.chat.model.TimelineEntry
import ie.ListItemState
import app.data.ArticleResult
import app.data.ArticleSuccess as ArticleResultSuccess
import ve.ChannelModelItem
import app.analytics.parseText
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import timber.log.Timber

/**
 * Several small single-argument functions share this class; [id] selects which one runs.
 */
class ItemTransformer(val id: Int) : (Any?) -> Any? {

    /**
     * Ids 0, 1, 5 and 24 do the same thing, scrolling a RecyclerView to its first item.
     */
    override fun invoke(o: Any?): Any? {
        return when (id) {
            0 -> {
                (o as RecyclerView).scrollToPosition(0)
                Unit
            }
            1 -> {
                (o as RecyclerView).scrollToPosition(0)
                Unit
            }
            2 -> (o as ArticleResult) !is ArticleResultSuccess
            3 -> !(o as ListItemState).isPending
            4 -> !(o as ListItemState).isDeleted
            5 -> {
                (o as RecyclerView).scrollToPosition(0)
                Unit
            }
            // The !! throws NullPointerException on a null list, so callers always receive a
            // non-null List.
            6 -> (o as List<*>?)!!
            7 -> parseText(o as String)
            8 -> {
                val s = o as String
                if (s.contains("://")) s else "https://".plus(s)
            }
            // A null entry or null item yields sort index 0.
            9 -> (o as TimelineEntry?)?.item?.sortIndex ?: 0
            // A null entry, null item or disabled item all give false.
            10 -> (o as TimelineEntry?)?.item?.isEnabled == true
            // A null updatedId yields an empty string, so the result is never null.
            11 -> (o as ListItemState).channel.updatedId.orEmpty()
            12 -> ChannelModelItem(o as ChannelModel)
            13 -> Unit
            // Compares with Channel2.empty() through Channel2's equals.
            14 -> (o as Channel2) != Channel2.empty()
            15 -> (o as String).trim()
            16 -> (o as String).isNotBlank()
            // For example, the term ab"c becomes ab""c and the result reads ((displayName LIKE
            // "%ab""c%") OR …), with the same pattern for jobTitle, department and slug.
            17 -> {
                // Double quotes are doubled so the term stays inside its quoted LIKE pattern
                val s = (o as String).replace("\"", "\"\"")
                "((displayName LIKE \"%" + s + "%\") OR " +
                        "(jobTitle LIKE \"%" + s + "%\") OR " +
                        "(department LIKE \"%" + s + "%\") OR " +
                        "(slug LIKE \"%" + s + "%\"))"
            }
            18 -> ContactItem(o as Contact)
            19 -> {
                val response = o as Response<*>
                if (response.isSuccessful) {
                    // Only successful responses are logged; unsuccessful ones pass without output,
                    // and Unit is returned either way.
                    Timber.d("Success", response)
                }
                Unit
            }
            20 -> {
                Timber.e(o as Throwable)
                Unit
            }
            21 -> {
                // Only the type is checked; a non-Response argument throws.
                o as Response<*>
                Unit
            }
            22 -> {
                val response = o as Response<*>
                if (response.isSuccessful) {
                    Single.just(Unit)
                } else {
                    // The error body text becomes the exception message, or null when the response
                    // has no error body.
                    Single.error<Unit>(RuntimeException(response.errorBody()?.string()))
                }
            }
            23 -> PageListItem(o as Page)
            24 -> {
                (o as RecyclerView).scrollToPosition(0)
                Unit
            }
            25 -> {
                // A null data or page gives UNSUBSCRIBED, and when both flags are true,
                // auto-subscription wins over plain subscription.
                val page = (o as ArticleResult).data as Page?
                when {
                    page?.isAutoSubscribed == true -> SubscriptionState.AUTOSUBSCRIBED
                    page?.isSubscribed == true -> SubscriptionState.SUBSCRIBED
                    else -> SubscriptionState.UNSUBSCRIBED
                }
            }
            26 -> Unit
            27 -> o as String
            28 -> Unit
            else -> {
                // Also covers negative ids; the Throwable is logged with its localized message.
                val error = o as Throwable
                Timber.e(error, error.localizedMessage)
                Unit
            }
        }
    }
}
