/*
 * A point of two required doubles, serialized by FocalPointJsonAdapter.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FocalPoint(
  val x: Double,
  val y: Double
)
