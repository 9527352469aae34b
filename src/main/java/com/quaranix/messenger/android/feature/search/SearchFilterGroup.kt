/*
 * Groups a search filter belongs to; the "all" filter uses CATEGORIES.
 */
package com.quaranix.messenger.android.feature.search

import androidx.annotation.Keep

@Keep
enum class SearchFilterGroup {
  CATEGORIES,
  STATUS,
  MEMBERSHIP
}
