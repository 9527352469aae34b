/*
 * Screen state holding the group channel that was just created.
 */
package channel.groupname

import app.chat.model.Channel2

data class Done(
    val channel: Channel2,
) : TimelineViewHolder()
