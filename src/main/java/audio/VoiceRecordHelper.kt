package audio

import android.media.MediaRecorder

/** Records voice messages for a chat with the device's microphone. */
class VoiceRecordHelper {

    private var recorder: MediaRecorder? = null

    /** Stops a recording that is still running and frees the microphone. */
    fun release() {
        recorder?.release()
        recorder = null
    }
}
