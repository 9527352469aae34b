package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The participant limit of an event ("limitedParticipants"); it is stored with the event as a
 * whole and none of its fields is read on its own yet.
 */
@Keep
@JsonClass(generateAdapter = true)
class ParticipantsLimit
