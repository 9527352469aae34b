package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The terms of use in one language: a title, the HTML text and, where the terms live on a page of
 * their own, its URL.
 */
@Keep
data class TermsResponse(
    val title: String? = null,
    val text: String? = null,
    val url: String? = null,
    val language: String? = null,
) {
    companion object {
        /**
         * Placeholder shown until the real terms have loaded.
         */
        @JvmField
        val EMPTY = TermsResponse("", "", null, null)
    }
}
