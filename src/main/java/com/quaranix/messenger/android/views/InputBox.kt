/*
 * Message input bar that is its own coroutine scope, a supervisor job on the main dispatcher that
 * is cancelled and replaced whenever the view leaves the window. Text edits go to two watchers.
 * One resizes the field, updates the hint and, in a coroutine, reports the text and animates the
 * send button; the other renders markdown spans through Markwon. Send taps hand the text and the
 * upload flag to sendButtonClickHandler, while attachment buttons and keyboard-committed images go
 * to onInputBoxListener.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.inputmethod.InputConnectionCompat
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.InputBoxBinding
import effects.circularReveal
import io.noties.markwon.Markwon
import io.noties.markwon.editor.MarkwonEditor
import io.noties.markwon.editor.MarkwonEditorTextWatcher
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.views.bind.InjectableLinearView
import channel.UploadListener as InputBoxListener
import widgets.ViewFonts
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

class InputBox(context: Context, attributeSet: AttributeSet?) :
    InjectableLinearView(context, attributeSet, 0, 0, 2), View.OnClickListener, CoroutineScope {

    private var supervisorJob: CompletableJob = SupervisorJob()
    /**
     * The getter reads supervisorJob on every launch, so coroutines started after a reattach use
     * the fresh job.
     */
    override val coroutineContext: CoroutineContext
        get() = supervisorJob + Dispatchers.Main

    /**
     * An ongoing upload counts as sendable content; changing this flag re-evaluates the send
     * button for the current text.
     */
    var uploadingAttachments = false
        set(value) {
            field = value
            updateMessageText(binding.messageInputView.text.toString())
        }

    /**
     * Cancelling stops any pending text-change coroutine, and the new SupervisorJob lets the view
     * launch again if it is reattached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        supervisorJob.cancel()
        supervisorJob = SupervisorJob()
    }

    val binding = InputBoxBinding.inflate(LayoutInflater.from(context), this, true)

    lateinit var markwon: Markwon
    var markwonEditor: MarkwonEditor = MarkwonEditor.create(markwon)

    private var messageJob: Job? = null

    var message: String = ""
        set(value) {
            field = value
            binding.messageInputView.setText(value)
        }

    var chatPartnerName: String = ""
        set(value) {
            field = value
            updateHint(value)
        }

    var onMessageTextChanged: (String) -> Unit = {}
    var sendButtonClickHandler: (String, Boolean) -> Unit = { _, _ -> }

    var onInputBoxListener: InputBoxListener? = null


    private fun setSendButtonState(enabled: Boolean) {
        when {
            enabled && binding.sendButton.isEnabled.not() -> {
                binding.sendButton.circularReveal(
                    R.color.n75,
                    R.color.action_color
                ) {
                    binding.sendButton.isEnabled = true
                }
            }
            enabled.not() && binding.sendButton.isEnabled -> {
                binding.sendButton.circularReveal(
                    R.color.action_color,
                    R.color.n75
                ) {
                    binding.sendButton.isEnabled = false
                }
            }
        }
    }

    /**
     * The previous messageJob is cancelled before each launch. When several edits arrive before
     * the main dispatcher runs the coroutine, only the last one reports its text and sets the
     * button.
     */
    fun updateMessageText(text: String) {
        binding.messageInputView.apply {
            maxLines = if (text.isBlank()) 1 else 5
            ellipsize = if (text.isBlank()) TextUtils.TruncateAt.END else null
        }
        updateHint(text)
        messageJob?.cancel()
        messageJob = launch {
            onMessageTextChanged(text)
            setSendButtonState(text.isNotBlank() || uploadingAttachments)
        }
    }

    /**
     * For blank text the hint names chatPartnerName when it is non-blank and otherwise uses the
     * generic comment string; any typed text clears it.
     */
    fun updateHint(text: String) {
        if (text.isBlank()) {
            if (chatPartnerName.isBlank()) {
                binding.messageInputView.hint = context.getString(R.string.shared_write_comment)
            } else {
                binding.messageInputView.hint = context.getString(R.string.shared_message_to_format, chatPartnerName)
            }
        } else {
            binding.messageInputView.hint = ""
        }
    }

    init {
        // The listeners are not wired in the layout editor preview.
        if (!isInEditMode) {
            // If the keyboard grants read access, the permission is requested first and a failure
            // rejects the content by returning false. Otherwise the URI goes to onContentSelected,
            // skipped when no listener is set, and true is returned.
            val contentHandler = InputConnectionCompat.OnCommitContentListener { inputContentInfo, flags, _ ->
                if ((flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                    try {
                        inputContentInfo.requestPermission()
                    } catch (e: Exception) {
                        return@OnCommitContentListener false
                    }
                }
                onInputBoxListener?.onContentSelected(inputContentInfo.contentUri)
                true
            }
            binding.sendButton.setOnClickListener(this)
            // The button starts disabled, so the first non-blank text triggers the enabling reveal
            // in setSendButtonState.
            binding.sendButton.isEnabled = false
            binding.messageInputView.commitContentListener = contentHandler
            binding.messageInputView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    updateMessageText(s.toString())
                }
            })
            // Pre-renders markdown on a background pool and applies spans back to the same input
            // view, with the editor made from the injected Markwon.
            binding.messageInputView.addTextChangedListener(
                MarkwonEditorTextWatcher.withPreRender(
                    markwonEditor,
                    Executors.newCachedThreadPool(),
                    binding.messageInputView
                )
            )
            binding.messageInputView.setTypeface(ViewFonts.typefaceFor(binding.messageInputView))
            binding.attachmentLayout.apply {
                setChooseFromFilesClickHandler {
                    onInputBoxListener?.openFilePicker()
                }
                setChooseFromGalleryClickHandler {
                    onInputBoxListener?.openGallery()
                }
                setTakePictureHandler {
                    onInputBoxListener?.openCamera()
                }
            }
        }
    }

    /**
     * The text is captured before the field is cleared. Clearing fires the text watcher with an
     * empty string, which turns the button off unless attachments are uploading.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.sendButton) {
            val text = binding.messageInputView.text.toString()
            binding.messageInputView.setText("")
            sendButtonClickHandler(text, uploadingAttachments)
        }
    }
}
