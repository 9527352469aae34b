package app.channel.ui

import android.media.MediaRecorder
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.quaranix.beats.engage.android.R
import java.io.File
import java.util.UUID

/**
 * Keeps the unsent text of the chat shown by [activity] as the chat's draft: it is put back into
 * the chat box when the chat opens, and stored whenever the screen goes to the background; the box
 * empties once its message was sent. Also
 * starts a voice message once the user allowed the microphone (the record button asks for it).
 */
class InputViewModel(private val activity: ChannelActivity) : DefaultLifecycleObserver {

    init {
        activity.lifecycle.addObserver(this)
        activity.viewModel.observeDraft(activity.channelId).observe(activity) { draft ->
            // Only an empty box takes the draft, so nothing the user typed is overwritten.
            if (!draft.isNullOrEmpty() && activity.viewModel.messageText.value.isNullOrEmpty()) {
                activity.binding.chatBox.message = draft
                activity.viewModel.messageText.value = draft
            }
        }
        activity.viewModel.messageText.observe(activity) { text ->
            // A sent message empties the text: the box follows.
            if (text.isNullOrEmpty() && !activity.binding.chatBox.binding.chatInput.text.isNullOrEmpty()) {
                activity.binding.chatBox.message = ""
            }
        }
        activity.viewModel.voiceMessagePermissionGranted.observe(activity) { granted ->
            if (granted == true && activity.viewModel.isRecording.value != true) {
                // Used up: the next press of the record button asks (and starts) again.
                activity.viewModel.voiceMessagePermissionGranted.value = false
                startVoiceRecording()
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        activity.viewModel.saveDraft(activity.channelId, activity.viewModel.messageText.value.orEmpty())
    }

    /**
     * Records from the microphone into a new voicemessage-<uuid>.m4a file of the app's cache; the
     * chat box shows the running time with the stop and cancel controls until the activity's
     * stopVoiceRecording ends it.
     */
    private fun startVoiceRecording() {
        val file = File(activity.cacheDir, "voicemessage-${UUID.randomUUID()}.m4a")
        val recorder = activity.mediaRecorder
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setOutputFile(file.path)
            recorder.prepare()
            recorder.start()
        } catch (e: Exception) {
            recorder.reset()
            file.delete()
            activity.showMessage(R.string.messaging_voice_message_start_recording_failed)
            return
        }
        activity.viewModel.recordingPath.value = file.path
        with(activity.binding.chatBox.binding) {
            chatInput.visibility = View.GONE
            buttonLayout.visibility = View.GONE
            sendButton.visibility = View.GONE
            startRecordingButton.visibility = View.GONE
            recordingIndicator.visibility = View.VISIBLE
            cancelRecordingText.visibility = View.VISIBLE
            stopRecordingButton.visibility = View.VISIBLE
            chronometer.base = SystemClock.elapsedRealtime()
        }
        activity.viewModel.isRecording.value = true
    }
}
