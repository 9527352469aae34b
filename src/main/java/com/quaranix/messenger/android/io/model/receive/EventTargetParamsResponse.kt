/*
 * Serializable holder of two required strings, id and slug, with a generated Moshi adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EventTargetParamsResponse(val id: String, val slug: String) : Serializable
