/*
 * Which kind of item a search targets: communities or pages.
 */
package com.quaranix.messenger.android.feature.search

import androidx.annotation.Keep

@Keep
enum class SearchDomain {
  COMMUNITY,
  PAGE
}
