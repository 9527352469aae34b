package suggestions

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import listeners.MentionSuggestionCallback
import spans.QuerySpans

/**
 * The mention suggestions of one editor: it watches [editText] for a mention being typed, tells
 * [callback] its query, and shows the suggestions in [popup] under the editor.
 */
class SuggestionView(val editText: EditText, val popup: Popup) : TextWatcher {

    /** A popup window and the suggestion list it shows. */
    class Popup(val popupWindow: PopupWindow) {
        var content: View? = null
    }

    var callback: MentionSuggestionCallback? = null

    /** While set, text changes (such as inserting a picked mention) start no query. */
    var ignoreTextChanges = false

    init {
        editText.addTextChangedListener(this)
    }

    fun isShowing(): Boolean = popup.popupWindow.isShowing

    /** Shows [content] (the suggestion list) under the editor. */
    fun show(content: View) {
        popup.content = content
        popup.popupWindow.contentView = content
        if (!popup.popupWindow.isShowing && editText.windowToken != null) {
            popup.popupWindow.showAsDropDown(editText)
        }
    }

    fun dismiss() {
        if (popup.popupWindow.isShowing) popup.popupWindow.dismiss()
        popup.popupWindow.contentView = null
        popup.content = null
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (ignoreTextChanges || s == null) return
        val query = QuerySpans.markQuery(s, editText.selectionEnd)
        if (query == null) dismiss()
        callback?.onQuery(query)
    }
}
