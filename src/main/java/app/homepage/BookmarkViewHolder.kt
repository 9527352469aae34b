package app.homepage

import c9.BaseViewHolder
import app.prefs.SharedPrefsStorage
import kc.ItemBookmarkBinding
import app.base2.UrlNavigator

/**
 * Carries the URL navigator and prefs so binding can resolve and open bookmark URLs.
 */
class BookmarkViewHolder(
    val binding: ItemBookmarkBinding,
    val urlNavigator: UrlNavigator,
    val sharedPrefsStorage: SharedPrefsStorage
) : BaseViewHolder(binding.root)
