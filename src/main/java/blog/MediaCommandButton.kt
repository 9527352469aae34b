package blog

import android.os.Bundle
import androidx.media3.session.CommandButton
import androidx.media3.session.SessionCommand
import app.blog.PlaybackCommand
import com.quaranix.beats.engage.android.R

/**
 * The buttons the article player's session offers beside play and pause (its custom layout):
 * 10 s back and 10 s forward, each sending its [PlaybackCommand].
 */
enum class MediaCommandButton(val command: CommandButton) {
    REWIND(button(PlaybackCommand.REWIND, "Rewind", R.drawable.exo_notification_rewind)),
    FORWARD(button(PlaybackCommand.FORWARD, "Forward", R.drawable.exo_notification_fastforward)),
}

private fun button(command: PlaybackCommand, name: String, icon: Int): CommandButton =
    CommandButton.Builder()
        .setDisplayName(name)
        .setSessionCommand(SessionCommand(command.value, Bundle.EMPTY))
        .setIconResId(icon)
        .build()
