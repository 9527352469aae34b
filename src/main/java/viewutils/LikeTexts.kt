package viewutils

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.LikeByUser

/**
 * Writes who liked an item into [textView]: with [needToShowFormattedText] as a sentence that
 * names the first likers ("You and Anna like this", "Anna and 3 others like this"; the user
 * called [currentUserName] is "You"), otherwise just the number of likes. No likes hide the
 * text, unless [keepWhenEmpty].
 */
fun bindLikeCountText(
    context: Context,
    needToShowFormattedText: Boolean,
    currentUserName: String?,
    textView: TextView,
    likedBy: List<LikeByUser>?,
    keepWhenEmpty: Boolean = false,
) {
    val likers = likedBy.orEmpty()
    if (likers.isEmpty()) {
        textView.text = ""
        textView.visibility = if (keepWhenEmpty) View.VISIBLE else View.GONE
        return
    }
    textView.visibility = View.VISIBLE
    if (!needToShowFormattedText) {
        textView.text = likers.size.toString()
        return
    }
    // The current user is named first, as "You".
    val names = likers.sortedByDescending { it.displayName == currentUserName }.map {
        if (it.displayName == currentUserName) context.getString(R.string.shared_you) else it.displayName
    }
    textView.text = when (names.size) {
        1 -> context.getString(R.string.likes_text_one, names[0])
        2 -> context.getString(R.string.likes_text_two, names[0], names[1])
        else -> context.resources.getQuantityString(R.plurals.likes_text_others, names.size - 1, names[0], names.size - 1)
    }
}
