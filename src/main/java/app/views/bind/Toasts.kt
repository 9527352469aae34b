package app.views.bind

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

/** Shows [message] briefly over this fragment's screen; nothing when it is not attached. */
fun Fragment.showToast(message: String) {
    val context = context ?: return
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/** Shows the text [resId] briefly. */
fun Context.showToast(resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}
