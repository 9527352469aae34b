package app.filter

import android.content.Context

/**
 * Marks where the colleague directory's names start with a new letter: the letter stands beside
 * the first row of each letter.
 */
class SearchDecoration(context: Context, adapter: SearchContactsAdapter) : ContactsItemDecoration(context, adapter::contactAt)
