package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The paging block ("pageable") of a page of saved bookmarks; no caller reads its fields yet.
 */
@Keep
@JsonClass(generateAdapter = true)
class PageableResponse
