package praise

import app.chat.model.Sender
import app.data.TranslationsRepository
import com.quaranix.beats.engage.android.R

/**
 * What the sender of a kudos does, by its [type]: "celebrates", "appreciates", "recognizes", or
 * "gave kudos to" for another or no type; in the user's language.
 */
fun praiseActionText(translationsRepository: TranslationsRepository, type: String?): String =
    translationsRepository.getStringBlocking(
        when (type) {
            "celebrate" -> R.string.kudos_type_celebrate
            "appreciate" -> R.string.kudos_type_appreciate
            "recognize" -> R.string.kudos_type_recognize
            else -> R.string.kudos_praised
        }
    )

/** The names of the praised colleagues, comma-separated ("Ann, Bob, Carl"). */
fun recipientNames(recipients: List<Sender>): String =
    recipients.mapNotNull { it.displayName?.takeIf { name -> name.isNotBlank() } }.joinToString(", ")
