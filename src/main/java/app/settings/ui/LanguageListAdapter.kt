package app.settings.ui

import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.quaranix.messenger.android.databinding.LanguageItemBinding
import com.quaranix.messenger.android.feature.settings.LanguageActivity
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse

/**
 * Adapter includes all the app supported languages
 *
 * @property languages list of languages
 * @property onClickListener receives the clicks on a language
 */
class LanguageListAdapter(
    var languages: List<LanguagesResponse>,
    onClickListener: LanguageActivity
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The activity is stored as a LanguageClickListener, so the adapter depends only on that
     * callback.
     */
    val onClickListener: LanguageClickListener = onClickListener

    /**
     * To create view holder of type [LanguageViewHolder]
     *
     * @param parent view group in which layout is being expanded
     * @param viewType Type of entity being populated in recyclerview
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView itself.
        val itemBinding = LanguageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LanguageViewHolder(itemBinding, onClickListener)
    }

    /**
     * To bind the view holder inflated in above function
     *
     * @param holder View Holder of type [LanguageViewHolder], containing reference to intended views
     * @param position position of particular entity in recycler view list structure
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val language = languages[position]
        // The cast holds because o only ever creates LanguageViewHolder instances.
        val languageViewHolder = holder as LanguageViewHolder

        languageViewHolder.binding.run {
            languageText.text = language.displayedLanguageText
            selectedIcon.isVisible = language.selected
            // The listener captures this position's language, so rebinding a recycled row replaces
            // the previous click target.
            holder.itemView.setOnClickListener { holder.onClickListener.updateUserLanguage(language) }
        }

    }

    /**
     * To count the recycler view items
     *
     * @return Return the item count
     */
    override fun getItemCount(): Int {
        // Replacing languages needs a change notification for the list to redraw.
        return languages.size
    }

}
