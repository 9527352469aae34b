/*
 * Holds an inflated blog article row together with the loader, navigator and display flags that
 * ArticleAdapter copies in when it creates the holder, so each bind can read them.
 */
package app.homepage

import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder
import com.quaranix.messenger.android.databinding.ItemBlogArticleBinding
import app.widget.WidgetAppType
import app.base2.AppNavigator
import image2.ImageLoader

class ArticleViewHolder(
    val binding: ItemBlogArticleBinding,
    val imageLoader: ImageLoader,
    val navigator: AppNavigator,
    val showImage: Boolean,
    val showDescription: Boolean,
    val widgetAppType: WidgetAppType
) : BaseViewHolder(binding.root)
