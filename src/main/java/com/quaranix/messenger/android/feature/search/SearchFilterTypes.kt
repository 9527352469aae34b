/*
 * Pairs each search kind with a string key for its categories.
 */
package com.quaranix.messenger.android.feature.search

import androidx.annotation.Keep

@Keep
enum class SearchFilterTypes(val value: String) {
  COMMUNITY("workspace-categories"),
  PAGE("page-categories")
}
