/*
 * Chat composer view. It inflates its layout through a reflected binding method, and once setup
 * has run it routes button taps, keyboard-committed images and text edits to handlers the screen
 * supplies. Every text edit, and every change to attachmentsAvailable, goes through
 * updateMessageText. That method resizes the input and swaps the hint, then reports the text and
 * animates the send button in a coroutine on the scope setup stored.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.inputmethod.InputConnectionCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import app.prefs.ChannelMessageItem
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ChatBoxViewBinding
import effects.circularReveal
import app.base2.FeatureFlags
import io.noties.markwon.editor.MarkwonEditor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import channel.UploadListener
import utils.AppUtils
import app.views.bind.InjectableLinearView
import java.lang.reflect.Method

class ChatBoxView(context: Context, attributeSet: AttributeSet) :
    InjectableLinearView(context, attributeSet) {

    val binding: ChatBoxViewBinding

    init {
        val inflater: LayoutInflater = LayoutInflater.from(getContext())
        // The binding's inflate method takes either (inflater, parent, attachToParent) or (inflater, parent)
        val method: Method = AppUtils.getInflateMethod(ChatBoxViewBinding::class.java)
        // A three-parameter inflate gets true as its third argument so the inflated layout is
        // attached to this view; the method is static, hence the null receiver.
        binding = if (method.parameterTypes.size == 3) {
            method.invoke(null, inflater, this, true) as ChatBoxViewBinding
        } else {
            method.invoke(null, inflater, this) as ChatBoxViewBinding
        }
    }

    /**
     * Set by setup, so calling updateMessageText before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scope: CoroutineScope
    lateinit var markwonEditor: MarkwonEditor
    lateinit var featureManager: FeatureFlags

    /**
     * Assigning message replaces the input's text, which fires the watcher registered in setup and
     * so runs updateMessageText with the new value.
     */
    var message: String = ""
        set(value) {
            field = value
            binding.chatInput.setText(value)
        }

    /**
     * Only the hint is refreshed, using the current input text, so the name appears only while the
     * input is blank.
     */
    var chatPartnerName: String = ""
        set(value) {
            field = value
            updateHint(binding.chatInput.text.toString())
        }

    /**
     * Attachments count as sendable content: with this true the send button is turned on even for
     * blank text.
     */
    var attachmentsAvailable: Boolean = false
        set(value) {
            field = value
            updateMessageText(binding.chatInput.text.toString())
        }

    var replyingToMessage: ChannelMessageItem? = null

    /** Whether the user may only read this chat (no typing, no sending, no attaching). */
    var isReadOnly: Boolean = false

    private var messageChangedHandler: (String) -> Unit = {}
    private var sendHandler: () -> Unit = {}

    private var sendListener: UploadListener? = null

    private var sendJob: Job? = null


    private var pendingSend = false

    /**
     * The button's own enabled flag serves as the current state, so a reveal runs only when the
     * requested state differs; the flag flips inside the callback given to circularReveal.
     */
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
     * The previous job is cancelled before each launch on Dispatchers.Main. If two edits, say "a"
     * then "ab", arrive before the first coroutine is dispatched, only "ab" reaches
     * messageChangedHandler and sets the button.
     */
    fun updateMessageText(it: String) {
        updateTextLayout(it)
        sendJob?.cancel()
        sendJob = scope.launch(Dispatchers.Main) {
            messageChangedHandler(it)
            setSendButtonState(it.isNotBlank() || attachmentsAvailable)
        }
    }

    /**
     * Blank input is held to one line, ellipsized at the end so a long hint is cut; once there is
     * text the field may grow to five lines without ellipsis.
     */
    fun updateTextLayout(it: String) {
        binding.chatInput.apply {
            maxLines = if (it.isBlank()) 1 else 5
            ellipsize = if (it.isBlank()) TextUtils.TruncateAt.END else null
        }
        updateHint(it)
    }

    /**
     * For blank text the hint names chatPartnerName when it is non-blank and otherwise uses the
     * generic comment string; any typed text clears the hint.
     */
    fun updateHint(it: String) {
        if (it.isBlank()) {
            if (chatPartnerName.isBlank()) {
                binding.chatInput.setHint(R.string.shared_write_comment)
            } else {
                binding.chatInput.hint = context.getString(R.string.shared_message_to_format, chatPartnerName)
            }
        } else {
            binding.chatInput.hint = ""
        }
    }

    /**
     * Wires the chat box to its screen: a tap on send runs [sendButtonClickHandler] and then
     * [sendButtonClickDoneHandler]; the recording buttons run [startRecordingClickHandler] and
     * [stopRecordingClickHandler] (true when the recording is cancelled); the attach buttons pick
     * from the gallery, the files or the camera; an image the keyboard commits goes to
     * [chooseFileFromKeyboardHandler]; each text change goes to [onMessageTextChanged] on [scope].
     */
    fun setup(
        sendButtonClickHandler: () -> Unit,
        startRecordingClickHandler: () -> Unit,
        stopRecordingClickHandler: (Boolean) -> Unit,
        onMessageTextChanged: (String) -> Unit,
        chooseFromGalleryClickHandler: () -> Unit,
        chooseFromFilesClickHandler: () -> Unit,
        chooseFileFromKeyboardHandler: (Uri) -> Unit,
        takePictureHandler: () -> Unit,
        sendButtonClickDoneHandler: () -> Unit,
        scope: CoroutineScope,
    ) {
        // The scope is stored before any listener is attached, because the text watcher below
        // calls updateMessageText, which launches on it.
        this.scope = scope
        messageChangedHandler = onMessageTextChanged
        sendHandler = sendButtonClickHandler
        binding.sendButton.setOnClickListener {
            sendHandler()
            sendButtonClickDoneHandler()
        }
        binding.startRecordingButton.setOnClickListener { startRecordingClickHandler() }
        binding.stopRecordingButton.setOnClickListener { stopRecordingClickHandler(false) }
        binding.cancelRecordingText.setOnClickListener { stopRecordingClickHandler(true) }
        binding.galleryButton.setOnClickListener { chooseFromGalleryClickHandler() }
        binding.filesButton.setOnClickListener { chooseFromFilesClickHandler() }
        binding.cameraButton.setOnClickListener { takePictureHandler() }
        // When the keyboard grants read access, the permission is requested first. If that throws,
        // returning false rejects the content and the handler is not called; otherwise the URI
        // goes to the handler and true marks it consumed.
        binding.chatInput.commitContentListener = InputConnectionCompat.OnCommitContentListener { info, flags, _ ->
            if (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
                try {
                    info.requestPermission()
                } catch (e: Exception) {
                    return@OnCommitContentListener false
                }
            }
            chooseFileFromKeyboardHandler(info.contentUri)
            true
        }
        binding.chatInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateMessageText(s?.toString().orEmpty())
            }
        })
    }
}
