package app.channel.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** The chat's button that takes the message list to its newest message. */
class ScrollDownButton(context: Context, attrs: AttributeSet?) : FloatingActionButton(context, attrs) {

    /** [onClickHandler] runs on every tap. */
    fun setup(onClickHandler: () -> Unit) {
        setOnClickListener { onClickHandler() }
    }
}
