package helpers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.quaranix.beats.engage.android.R

/** Puts [text] on the clipboard and says so in a short message. */
fun copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    Toast.makeText(context, R.string.shared_link_copied, Toast.LENGTH_SHORT).show()
}
