/*
 * Handles taps on an audio message's player view: mode 0 starts playback and any other mode pauses
 * it. Both paths use the owner's playing flag. Starting sets it false and launches
 * PlaybackCoroutine in the owner's scope, while pausing sets it true and posts
 * PlaybackPosterRunnable.
 */
package app.channel.ui

import android.view.View
import kotlinx.coroutines.launch
import app.views.bind.AudioPlayerView

class PlaybackClickListener(
    private val owner: AudioMessageViewHolder,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val playerView = owner.rootView as AudioPlayerView
                if (owner.playing) {
                    //resume playback
                    playerView.mediaPlayer.start()
                    owner.launch { PlaybackCoroutine(owner).invoke(this) }
                    owner.playing = false
                } else {
                    //play the audio
                    try {
                        // A fresh start turns looping off and sizes the progress bar to the track
                        // duration. If any step throws, the player is reset, and the flag and the
                        // coroutine launch below still run.
                        playerView.mediaPlayer.isLooping = false
                        playerView.audioProgress.max = playerView.mediaPlayer.duration
                        playerView.mediaPlayer.start()
                    } catch (ex: Exception) {
                        playerView.mediaPlayer.reset()
                    }
                    owner.playing = false
                    owner.launch { PlaybackCoroutine(owner).invoke(this) }
                }
            }

            else -> {
                //pause playback
                owner.playing = true
                val playerView = owner.rootView as AudioPlayerView
                playerView.mediaPlayer.pause()
                playerView.post(PlaybackPosterRunnable(owner, 0))
            }
        }
    }
}
