package likes.ui

import android.view.View
import app.chat.model.Sender

/** A tap on a user's row of the likes sheet: the sheet opens the stored [sender]'s profile. */
class ItemClickListener(private val holder: LikeViewHolder, private val sender: Sender) : View.OnClickListener {
    override fun onClick(v: View?) = holder.onClickSender.onLikeSent(sender)
}
