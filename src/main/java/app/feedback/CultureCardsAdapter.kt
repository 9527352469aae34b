package app.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ItemCultureCardBinding

/**
 * The feedback culture cards, one a row: each card is a title and its text, from the string arrays
 * feedback_culture_card_titles and feedback_culture_card_texts (same order).
 */
class CultureCardsAdapter(context: Context) : RecyclerView.Adapter<CultureCardsAdapter.CardViewHolder>() {

    private val titles: Array<String> = context.resources.getStringArray(R.array.feedback_culture_card_titles)
    private val texts: Array<String> = context.resources.getStringArray(R.array.feedback_culture_card_texts)

    class CardViewHolder(val binding: ItemCultureCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = minOf(titles.size, texts.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
        CardViewHolder(ItemCultureCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.binding.cardTitle.text = titles[position]
        holder.binding.cardText.text = texts[position]
    }
}
