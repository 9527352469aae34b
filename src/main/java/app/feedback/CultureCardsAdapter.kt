package app.feedback

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.databinding.ItemCultureCardBinding
import com.quaranix.messenger.android.feature.feedbackreminder.FeedbackReminderWorker
import java.io.File

/**
 * The feedback culture cards, one a row: the card images that the feedback reminder downloaded and
 * unpacked into the app's cache (FeedbackReminderWorker.cardImageNames, in that order), those
 * that are there.
 */
class CultureCardsAdapter(context: Context) : RecyclerView.Adapter<CultureCardsAdapter.CardViewHolder>() {

    private val cards: List<File> =
        FeedbackReminderWorker.cardImageNames.map { File(context.cacheDir, it) }.filter { it.isFile }

    class CardViewHolder(val binding: ItemCultureCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = cards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
        CardViewHolder(ItemCultureCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.binding.cardImage.setImageBitmap(BitmapFactory.decodeFile(cards[position].path))
    }
}
