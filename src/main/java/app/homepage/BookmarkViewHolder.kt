/*
 * Keeps a bookmark row's binding together with the navigator and prefs storage that
 * BookmarkAdapter passes in, so binding and clicks can reach them for each row.
 */
package app.homepage

import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.databinding.ItemBookmarkBinding
import app.base2.UrlNavigator

class BookmarkViewHolder(
    val binding: ItemBookmarkBinding,
    val urlNavigator: UrlNavigator,
    val sharedPrefsStorage: SharedPrefsStorage
) : BaseViewHolder(binding.root)
