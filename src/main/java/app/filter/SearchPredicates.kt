/*
 * Maps an input to an output by a variant number fixed at construction, so one function type can
 * stand for many small lambdas. These cover search term cleanup and condition building, channel
 * rows to list items, archived filters, dashboard key tests, counts read from article results and
 * a few side effects. Each variant casts its input to the type it expects, so any other type
 * throws. Variants 3, 4, 5, 7, 9, 21 and 26 ignore the input and return Unit.
 */
package app.filter

import androidx.recyclerview.widget.RecyclerView
import app.blog.SubscribableTarget
import app.channels.ChannelListItem
import app.channels.ChannelWithRelations
import app.channels.GroupChannelListItem
import app.channels.SingleChannelListItem
import app.chat.model.ChannelItem
import app.chat.model.ChannelPinned
import app.chat.model.ChannelUnreadCount
import app.chat.model.Contact
import app.chat.model.ContactListEntry
import app.chat.model.Message
import app.chat.model.NewsEntity
import app.contacts.ContactMapper
import app.data.ArticleLoading
import app.data.ArticleResult
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import model.response.DashboardOrderResponseItem
import t3.SemanticsHelper
import t3.w_2

/**
 * Small functions shared by several screens; [variant] selects the one that runs.
 */
class SearchPredicates(val variant: Int) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (variant) {
            // Variants 0 to 2 follow the search pipeline: trim a term, keep it if it is not blank,
            // then wrap it in the six-field LIKE condition.
            0 -> (input as String).trim()
            1 -> (input as String).isNotBlank()
            // Example: the term my "x" appears as my ""x"" inside each LIKE literal.
            2 -> {
                // double any quote so a term cannot end the quoted literal
                val term = (input as String).replace("\"", "\"\"")
                "((displayName LIKE \"%$term%\") OR (jobTitle LIKE \"%$term%\") OR (department LIKE \"%$term%\") OR (location LIKE \"%$term%\") OR (email LIKE \"%$term%\") OR (slug LIKE \"%$term%\") )"
            }
            3 -> Unit
            4 -> Unit
            5 -> Unit
            // Null data gives 0, while data of a type other than FileDetails throws.
            6 -> ((input as ArticleResult<*>).dataOrNull() as FileDetails?)?.commentCount ?: 0
            7 -> Unit
            8 -> {
                (input as RecyclerView).k0(0)
                Unit
            }
            9 -> Unit
            10 -> {
                val info = input as ChannelWithRelations
                val channel = info.channel
                // Single channels become a SingleChannelListItem carrying the contact, and every
                // other type becomes a group item. Each missing relation is replaced by that
                // type's EMPTY value, so neither item receives null.
                val listItem: ChannelListItem = if (channel.type == ChannelType.SINGLE) {
                    SingleChannelListItem(
                        channel,
                        info.pinned ?: ChannelPinned.EMPTY,
                        info.contact ?: Contact.EMPTY,
                        info.lastMessageContact ?: Contact.EMPTY,
                        info.lastMessage ?: Message.EMPTY,
                        info.unreadCount ?: ChannelUnreadCount.EMPTY
                    )
                } else {
                    GroupChannelListItem(
                        channel,
                        info.lastMessage ?: Message.EMPTY,
                        info.unreadCount ?: ChannelUnreadCount.EMPTY,
                        info.pinned ?: ChannelPinned.EMPTY,
                        info.lastMessageContact ?: Contact.EMPTY
                    )
                }
                ChannelItem(listItem)
            }
            // Only archived == true counts. Variant 12 is its exact complement and treats null as
            // not archived.
            11 -> (input as ChannelItem).listItem.channel.archived == true
            12 -> (input as ChannelItem).listItem.channel.archived != true
            13 -> ContactListEntry(ContactMapper.toContactModel(input as Contact))
            // Variants 14 to 20 each test for one dashboard section key.
            14 -> (input as DashboardOrderResponseItem).key == "launchpad"
            15 -> (input as DashboardOrderResponseItem).key == "my-communities"
            16 -> (input as DashboardOrderResponseItem).key == "upcoming-events"
            17 -> (input as DashboardOrderResponseItem).key == "time-off"
            18 -> (input as DashboardOrderResponseItem).key == "news"
            19 -> (input as DashboardOrderResponseItem).key == "recent-content"
            20 -> (input as DashboardOrderResponseItem).key == "my-pages"
            21 -> Unit
            22 -> {
                SemanticsHelper.setDescription(input as w_2, "Loading indicator")
                Unit
            }
            // Example: slug ann gives @ann.
            23 -> "@" + (input as SenderItemResponse).slug
            // False when there is no data or when enabled is not true.
            24 -> ((input as ArticleResult<*>).dataOrNull() as NewsEntity?)?.enabled == true
            // Missing data or a null count gives 0.
            25 -> ((input as ArticleResult<*>).dataOrNull() as NewsEntity?)?.count ?: 0
            26 -> Unit
            27 -> (input as SubscribableTarget).realTargetId
            // Variant 28 and every unknown variant are true for any input that is not
            // ArticleLoading, null included.
            28 -> input !is ArticleLoading
            else -> input !is ArticleLoading
        }
    }
}
