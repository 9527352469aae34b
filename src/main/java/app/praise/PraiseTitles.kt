package app.praise

import app.chat.model.Sender
import app.data.TranslationsRepository
import com.quaranix.beats.engage.android.R

/** The headline of a kudos: its own [text], else "gave kudos to" in the user's language. */
fun TranslationsRepository.praiseTitle(text: String?): String =
    text?.takeIf { it.isNotBlank() } ?: getStringBlocking(R.string.kudos_praised)

/** The names of the praised colleagues, comma-separated ("Ann, Bob, Carl"). */
val List<Sender>.praisersText: String
    get() = mapNotNull { it.displayName?.takeIf { name -> name.isNotBlank() } }.joinToString(", ")
