/*
 * A single Function1 stands in for many small lambdas, and the caseIndex given at construction
 * picks which one runs. The cases check permissions, configure JSON, trim queries and build SQL
 * filters, reduce lists to one value, map DTOs and schedule retries. Each call casts p1 to the
 * type its case expects, so a wrong argument throws ClassCastException. Indices 11–16, 22 and
 * unlisted ones return Unit.
 */
package app.prefs

import app.attachments.model.ChannelWithContact
import app.attachments.model.ChannelWithContacts
import app.chat.DispatchFunction
import app.chat.model.Contact
import app.chat.model.StoredEntry
import app.chat.model.TimelineEntry
import app.service.ChatService
import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.JsonBuilder

/**
 * Multiplexes different requests in a single function.
 *
 * @param caseIndex the functions case index
 */
class MultiplexFunction(val caseIndex: Int) : Function1<Any?, Any?>
{

   /**
    * Generic casts are unchecked, so a list with the wrong element type fails only when its
    * elements are used.
    */
   @Suppress("UNCHECKED_CAST")
   override fun invoke(p1: Any?): Any? = when (caseIndex)
   {

      // Cases 0 and 1 report whether the set contains the named permission string.
      0 ->
      {
         val permissions = p1 as Set<*>
         permissions.contains("ACCESS_COLLEAGUE_LIST")
      }

      1 ->
      {
         val permissions = p1 as Set<*>
         permissions.contains("ACCESS_NOTIFICATIONS")
      }

      // Case 2 sets up a kotlinx.serialization builder for tolerant decoding: it ignores unknown
      // keys, parses leniently, encodes defaults and coerces invalid values.
      2 ->
      {
         val builder = p1 as JsonBuilder
         builder.ignoreUnknownKeys = true
         builder.isLenient = true
         builder.prettyPrint = false
         builder.encodeDefaults = true
         builder.coerceInputValues = true
         Unit
      }

      // Case 3 merges channel–contact rows into one ChannelWithContacts. Channel and metadata come
      // from the first row, and contacts keep their row order; an empty list gives EMPTY.
      3 ->
      {
         val channelWithContactList = p1 as List<ChannelWithContact>
         if (channelWithContactList.isEmpty())
         {
            ChannelWithContacts.EMPTY
         }
         else
         {
            ChannelWithContacts(
               channelWithContactList[0].channel,
               channelWithContactList.map { it.contact },
               channelWithContactList[0].metadata
            )
         }
      }

      // Cases 4 and 7 trim; cases 5 and 8 reject blank input, so "  " gives false.
      4 ->
      {
         val query = p1 as String
         query.trim()
      }

      5 ->
      {
         val query = p1 as String
         query.isNotBlank()
      }

      // Case 6 ORs substring LIKE matches on first, last and display name; for example, ann
      // matches "Joanne".
      6 ->
      {
         // doubled quotes keep the keyword inside the SQL string literal
         val trimmedKeyword = (p1 as String).replace("\"", "\"\"")
         "(contact.firstName LIKE \"%$trimmedKeyword%\" OR contact.lastName LIKE \"%$trimmedKeyword%\" OR contact.displayName LIKE \"%$trimmedKeyword%\")"
      }

      7 ->
      {
         val query = p1 as String
         query.trim()
      }

      8 ->
      {
         val query = p1 as String
         query.isNotBlank()
      }

      // Case 9 builds the same kind of filter on channel.name only.
      9 ->
      {
         // doubled quotes keep the keyword inside the SQL string literal
         val trimmedKeyword = (p1 as String).replace("\"", "\"\"")
         "(channel.name LIKE \"%$trimmedKeyword%\")"
      }

      // Case 10 replaces a null contact with Contact.EMPTY.
      10 ->
      {
         val contact = p1 as Contact?
         contact ?: Contact.EMPTY
      }

      11 -> Unit

      12 -> Unit

      13 -> Unit

      14 -> Unit

      15 -> Unit

      16 -> Unit

      // Case 17 returns the first entry, or DEFAULT when the list is empty.
      17 ->
      {
         val entries = p1 as List<StoredEntry>
         if (entries.isEmpty()) StoredEntry.DEFAULT else entries[0]
      }

      // Case 18 mutates the entry's item in place, copying its author and permissions, then wraps
      // it with no mentions.
      18 ->
      {
         val entry = p1 as TimelineEntry
         val item = entry.item
         item.author = entry.author
         val permissions = entry.permissions
         item.permissions = PermissionsResponse(
            permissions.canEdit,
            permissions.canDelete,
            permissions.canComment,
            permissions.canLike,
            permissions.canShare,
            permissions.canPin,
            permissions.canReport
         )

         TimelineUIListItem(dto = item, mentions = emptyList())
      }

      // Case 19 ignores its input and emits once after five seconds.
      19 ->
      {
         // retry delay after an error
         Flowable.timer(5L, TimeUnit.SECONDS)
      }

      // Case 20 flat-maps each error through DispatchFunction 29 given case 19, with no
      // concurrency limit.
      20 ->
      {
         val errors = p1 as Flowable<Throwable>
         errors.flatMap(DispatchFunction(29, MultiplexFunction(19)), Int.MAX_VALUE)
      }

      // Case 21 calls c() and discards the result.
      21 ->
      {
         val service = p1 as ChatService
         service.c()
         Unit
      }

      22 -> Unit

      23 ->
      {
         val response = p1 as CommunityItemResponse
         response.id
      }

      // Cases 24–27 return the Boolean unchanged; a null argument throws.
      24 -> p1 as Boolean

      25 -> p1 as Boolean

      26 -> p1 as Boolean

      27 -> p1 as Boolean

      // Case 28 is true only for an empty sequence.
      28 ->
      {
         val charSequence = p1 as CharSequence
         charSequence.length == 0
      }

      else -> Unit
   }

}
