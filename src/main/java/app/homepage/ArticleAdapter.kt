/*
 * Fills blog article rows in a RecyclerView from a list of ArticleEntity values. setItems replaces
 * the whole list and redraws every row. onCreateViewHolder copies the adapter's loader, navigator
 * and display flags into each ArticleViewHolder. onBindViewHolder reads those values back from the
 * holder to fill the title, date, source, optional image, initial avatar, margins and description.
 * Bound positions index straight into the shared list, so the list and the count RecyclerView sees
 * change together only through setItems.
 */
package app.homepage

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder
import app.chat.model.ArticleEntity
import com.quaranix.messenger.android.databinding.ItemBlogArticleBinding
import app.widget.WidgetAppType
import app.base2.AppNavigator
import app.inject.AppClickListener
import image2.ImageLoader
import app.views.bind.formatDate
import app.views.bind.MimeTypeUtils
import java.util.Locale

class ArticleAdapter(
    private val imageLoader: ImageLoader,
    private val navigator: AppNavigator,
    private val showImage: Boolean,
    private val showDescription: Boolean,
    private val widgetAppType: WidgetAppType,
    private val lifecycleOwner: LifecycleOwner,
) : Adapter<BaseViewHolder>() {

    init {
        // Stable ids let RecyclerView match rows to their views across notifyDataSetChanged, and
        // getItemId below supplies those ids.
        setHasStableIds(true)
    }

    private val items = mutableListOf<ArticleEntity>()

    override fun getItemCount(): Int = items.size

    /**
     * The id comes from the hash of the article's id, widened to Long, so an article keeps the
     * same row id across setItems calls while its id is unchanged.
     */
    override fun getItemId(position: Int): Long = items[position].id.hashCode().toLong()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only returns ArticleViewHolder.
        val viewHolder = holder as ArticleViewHolder
        val item = items[position]
        val lifecycleOwner = this.lifecycleOwner

        val binding = viewHolder.binding.footer

        binding.titleView.apply {
            text = item.title
            // Titles are never cut off by a line limit.
            maxLines = Integer.MAX_VALUE
        }

        // A null date is shown as empty text, which replaces any date left on a recycled view.
        binding.dateView.text = item.date?.formatDate() ?: ""
        binding.sourceView.text = item.description

        // The image shows only when the adapter allows images and the article has both a URL and a
        // name. Otherwise the view is hidden, so a recycled row does not keep showing an old
        // picture.
        if (viewHolder.showImage && item.imageUrl != null && item.imageName != null) {
            binding.imageView.visibility = View.VISIBLE
            viewHolder.imageLoader.loadWithListener(
                item.imageKey(),
                item.imageName,
                item.imageUrl,
                lifecycleOwner,
                viewHolder.imageLoader.loadPersonImage(item.imageKey())
            ).into(binding.imageView)
        } else {
            binding.imageView.visibility = View.GONE
        }

        binding.blogArticleContainerLayout.apply {
            // Rows in any non-homepage widget get 16 passed for both margins, while homepage rows
            // sit flush at 0.
            if (viewHolder.widgetAppType != WidgetAppType.APP_TYPE_HOMEPAGE) {
                MimeTypeUtils.setMargins(this, 16, 16)
            } else {
                MimeTypeUtils.setMargins(this, 0, 0)
            }
        }

        // The avatar letter is the first character of description, which is also the text in
        // sourceView, upper-cased in the default locale. For example, "blog" gives "B", and an
        // empty description gives an empty string.
        viewHolder.imageLoader.showRoundedAvatar(
            null,
            item.description.take(1).uppercase(Locale.getDefault()),
            null,
            binding.initialView,
            binding.initialBackground
        )

        binding.descriptionView.apply {
            maxLines = Integer.MAX_VALUE
            visibility = if (viewHolder.showDescription) View.VISIBLE else View.GONE
            text = item.text
        }

        // Clicks go through AppClickListener, built with code 23, the holder and the bound item.
        binding.root.setOnClickListener(AppClickListener(23, viewHolder, item))
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): BaseViewHolder {
        val binding =
            ItemBlogArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ArticleViewHolder(
            binding, imageLoader, navigator, showImage, showDescription, widgetAppType
        )
    }

    @Synchronized
    fun setItems(articles: List<ArticleEntity>?) {
        items.clear()
        if (articles != null) {
            items.addAll(articles)
        }
        notifyDataSetChanged()
    }
}
