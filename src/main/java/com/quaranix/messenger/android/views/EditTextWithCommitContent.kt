/*
 * Edit text that tells the keyboard it accepts PNG, GIF, JPEG and WebP images and passes each
 * committed image to commitContentListener. That listener can be assigned directly or built from a
 * URI callback by setCommitContentListener, and it must be set before the keyboard commits
 * anything.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.inputmethod.InputConnectionCompat

class EditTextWithCommitContent : AppCompatEditText {

    lateinit var commitContentListener: InputConnectionCompat.OnCommitContentListener

    /**
     * Hands each image or GIF the keyboard commits into this field to [listener] as a content URI
     * (after asking for read access when the keyboard grants it).
     */
    fun setCommitContentListener(listener: (Uri) -> Unit) {
        commitContentListener = InputConnectionCompat.OnCommitContentListener { info, flags, _ ->
            if (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
                try {
                    info.requestPermission()
                } catch (e: Exception) {
                    return@OnCommitContentListener false
                }
            }
            listener(info.contentUri)
            true
        }
    }

    /**
     * Two-argument form, the one used when the view is inflated from layout XML.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int)
            : super(context, attributeSet, defStyle) {
    }

    /**
     * Each new input connection is wrapped so that commits go through a callback reading
     * commitContentListener at commit time; a listener assigned after the connection exists is
     * still used.
     */
    override fun onCreateInputConnection(editorInfo: EditorInfo): InputConnection {
        val ic = super.onCreateInputConnection(editorInfo)!!
        editorInfo.contentMimeTypes = arrayOf(
            "image/png",
            "image/gif",
            "image/jpeg",
            "image/webp"
        )
        val callback = InputConnectionCompat.OnCommitContentListener { inputContentInfo, flags, opts ->
            commitContentListener.onCommitContent(inputContentInfo, flags, opts)
        }
        return InputConnectionCompat.createWrapper(ic, editorInfo, callback)
    }
}
