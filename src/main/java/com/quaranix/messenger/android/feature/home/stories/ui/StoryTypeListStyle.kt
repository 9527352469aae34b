/*
 * Lists the three list styles a story type can take, each built with a lowercase slug; @Keep stops
 * code shrinking from removing or renaming it.
 */
package com.quaranix.messenger.android.feature.home.stories.ui

import androidx.annotation.Keep

@Keep
enum class StoryTypeListStyle(slug: String) {
    ORDERED("ordered"),
    UNORDERED("unordered"),
    NOT_SUPPORTED("not_supported")
    ;

    companion object
}
