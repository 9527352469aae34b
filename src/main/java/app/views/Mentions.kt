package app.views

import android.widget.EditText
import app.views.bind.MimeTypeUtils
import suggestions.BaseMentionPresenter

/**
 * Lets [presenter] suggest people while "@name" is typed in this field; [onShown] runs once the
 * suggestions are wired up.
 */
fun EditText.setupMentions(presenter: BaseMentionPresenter, onShown: () -> Unit) {
    MimeTypeUtils.attachMentions(this, presenter, onShown)
}
