/*
 * Binds a blog article's observed values into the detail screen, selecting the behaviour from an
 * integer kind fixed at construction. Kind 0 receives article results: a Loading result shows the
 * spinner, and a Success fills in the title, date, teaser, teaser image, author row, comments
 * section, translate button and social bar. Kind 1 receives a nullable Boolean and sets the
 * toolbar subtitle. Any other kind receives a nullable Sender and fills in the community header.
 * Every branch writes into views reached through the fragment's binding or the bottom-sheet
 * binding, so it must only run while the fragment's view exists.
 */
package app.blog

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.analytics.formatDate
import app.base2.AppNavigator
import app.chat.model.NewsEntity
import app.chat.model.Sender
import app.globalsearch.ActionDispatcher
import app.globalsearch.LiveDataObserver
import app.prefs.NewsItem
import app.views.bind.MimeTypeUtils
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import databinding.BlogDetailSocialBarView
import databinding.BottomSheetHolder
import kotlin.math.sqrt
import kotlinx.coroutines.launch
import app.data.ArticleResult
import tasks.FragmentRunnable

/**
 * Used as a plain function (Any?) -> Unit, so the same class can be handed to several observers;
 * the input's type must match kind, or the unchecked casts below throw ClassCastException.
 */
class BlogArticleObserver(val fragment: BlogArticleDetailsFragment, val binding: BottomSheetHolder, val kind: Int) : Function1<Any?, Unit> {

	/**
	 * Argument order is swapped relative to the primary constructor and kind is fixed at 1, so
	 * instances built this way always drive the toolbar subtitle.
	 */
	constructor(binding: BottomSheetHolder, fragment: BlogArticleDetailsFragment) : this(fragment, binding, 1) {
	}

	override fun invoke(input: Any?) {
		when (kind) {
			0 -> { val result: ArticleResult = input as ArticleResult
				if (result is ArticleResult.Loading) {
					fragment.setLoading(true)
				} else if (result is ArticleResult.Success) {
					val viewModel: BlogArticleDetailsViewModel = fragment.viewModel
					val currentTimeMillis: Long = System.currentTimeMillis()
					if (viewModel.featureManager.analyticsFlags.isEnabled()) {
						// The timestamp is taken when the Success arrives and handed to the
						// analytics continuation, which is launched only when the analytics flag
						// is enabled.
						viewModel.launch(block = ArticleAnalyticsContinuation(viewModel, currentTimeMillis, null))
					}
					val entity: NewsEntity? = result.news as NewsEntity?
					if (entity != null) {
						// A new NewsItem is built only if one is already held; when the holder is
						// null it stays null, and the title, date and teaser blocks below that
						// read it are skipped.
						val newsItem: NewsItem? = if (fragment.newsItemHolder != null) NewsItem(entity) else null
						fragment.newsItemHolder = newsItem
						fragment.updateSocialBar(entity)
						binding.podcastContainer.visibility = MimeTypeUtils.toVisibility(fragment.viewModel.showAuthor)
						if (fragment.viewModel.showAuthor) {
							val articleBinding = fragment.binding
							val currentItem: NewsItem? = fragment.newsItemHolder
							if (currentItem != null) {
								val news: NewsEntity = currentItem.news
								val publishedAt: Long? = news.publishedAt
								val formattedDate: String? = if (publishedAt != null) formatDate(publishedAt, fragment.resources) else null
								val dateText: String = formattedDate ?: ""
								articleBinding.dateText.text = dateText
								val title: CharSequence?
								val translatedTitle: String? = news.translatedTitle
								// The translated title wins only when the article is marked
								// translated and the translation is non-null and non-empty; for
								// example isTranslated true with translatedTitle "" falls back to
								// news.title.
								if (!news.isTranslated || translatedTitle == null) {
									title = news.title
								} else {
									title = if (translatedTitle.isEmpty()) news.title else translatedTitle
								}
								articleBinding.titleText.text = title
							}
							val context: Context = articleBinding.root.context
							val articleTeaserImage: ImageView = articleBinding.articleTeaserImage
							val metrics: DisplayMetrics = context.resources.displayMetrics
							// Physical size in inches comes from pixels over dots per inch; for
							// example 1080 px at xdpi 400 gives 2.7 in and 1920 px at ydpi 400
							// gives 4.8 in, so the diagonal is about 5.5 in and the image keeps
							// its layout height.
							val widthInches: Float = metrics.widthPixels.toFloat() / metrics.xdpi
							val heightInches: Float = metrics.heightPixels.toFloat() / metrics.ydpi
							val diagonal: Double = sqrt((heightInches * heightInches + widthInches * widthInches).toDouble())
							// screens with a diagonal of 7 inches or more get a taller teaser image
							if (diagonal >= 7.0) {
								val density: Float = fragment.resources.displayMetrics.density
								// 250 dp converted to pixels; at density 2.0 the teaser becomes
								// 500 px tall.
								val imageHeight: Int = (250.0f * density).toInt()
								val layoutParams: ViewGroup.LayoutParams = articleTeaserImage.layoutParams
								layoutParams.height = imageHeight
								articleTeaserImage.layoutParams = layoutParams
								// Configuration orientation 2 is landscape, where the image is
								// stretched to fill instead of cropped.
								if (fragment.resources.configuration.orientation == 2) {
									articleTeaserImage.setScaleType(ImageView.ScaleType.FIT_XY)
								} else {
									articleTeaserImage.setScaleType(ImageView.ScaleType.CENTER_CROP)
								}
							}
							val teaserImageUrl: String? = entity.teaserImageUrl
							// The image view is shown whenever the article has a teaser and a
							// non-empty URL, but the load itself starts only when a hash is
							// present, so a missing hash leaves a visible view with no image
							// requested.
							if (entity.hasTeaser == true && teaserImageUrl != null && teaserImageUrl.isNotEmpty()) {
								val teaserImageHash: String? = entity.teaserImageHash
								if (teaserImageHash != null) {
									fragment.imageLoader.loadWithListener(teaserImageUrl, teaserImageHash, entity.teaserImageName, fragment.viewLifecycleOwner, fragment.imageLoader.loadFormattedUrl(teaserImageUrl)).into(articleTeaserImage)
								}
								articleTeaserImage.visibility = View.VISIBLE
							} else {
								articleTeaserImage.visibility = View.GONE
							}
							val teaserBinding = fragment.binding
							val teaserItem: NewsItem? = fragment.newsItemHolder
							if (teaserItem != null) {
								val news1: NewsEntity = teaserItem.news
								if (news1.hasTeaser == true) {
									val translatedTeaser: String? = news1.translatedTeaser
									val teaser: CharSequence?
									if (!news1.isTranslated || translatedTeaser == null) {
										teaser = news1.teaserText
									} else if (translatedTeaser.isEmpty()) {
										teaser = news1.teaserText
									} else {
										val translated: CharSequence = translatedTeaser
										teaser = translated
									}
									teaserBinding.teaserText.text = teaser
									teaserBinding.teaserLabel.visibility = View.VISIBLE
									teaserBinding.teaserText.visibility = View.VISIBLE
								} else {
									teaserBinding.teaserText.visibility = View.GONE
									teaserBinding.teaserLabel.visibility = View.GONE
								}
							}
							val author: SenderItemResponse? = entity.author
							if (author != null) {
								val sender: Sender? = author.toSender()
								if (sender != null) {
									val authorBinding = fragment.binding
									val avatar: String? = sender.senderItem.avatar
									val firstName: String? = sender.firstName
									val lastName: String? = sender.lastName
									fragment.imageLoader.showRoundedAvatar(avatar, firstName, lastName, authorBinding.avatarBinding.avatarImage, authorBinding.avatarBinding.avatarInitials)
									authorBinding.senderName.text = sender.displayName
									authorBinding.senderRow.visibility = View.VISIBLE
									// Kind 0 of the click listener receives this sender, so
									// tapping the author row acts on it.
									authorBinding.senderRow.setOnClickListener(ItemActionClickListener(fragment, sender, 0))
								}
							}
						}
						// A Success whose entity is not fully loaded keeps the spinner on, so
						// Loading and partial Success look the same to the user.
						if (entity.isLoaded) {
							fragment.setLoading(false)
						} else {
							fragment.setLoading(true)
						}
						// If no comments fragment is attached under that id the cast yields null
						// and the whole comments refresh is skipped.
						val commentsFragment: CommentsFragment? = fragment.childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment?
						if (commentsFragment != null) {
							commentsFragment.setCommentable(entity)
							fragment.refreshComments()
							commentsFragment.binding12.commentCountView.binding.commentsVisibilityView.visibility = if (commentsFragment.featureManager.isActive()) View.VISIBLE else View.GONE
						}
						val loadedFlag: Boolean? = fragment.viewModel.loadedFlag
						// loadedFlag is reset to false right after navigating, so the permissions
						// screen opens at most once per time the flag is set, even though Success
						// can arrive repeatedly.
						if (loadedFlag == true && entity.hasCommentPermission == true && entity.permissions?.comment == true) {
							// The last argument is true only when commenting is permitted but
							// currently disabled on the article.
							AppNavigator.openCommentsPermissions(fragment.navigator, fragment.viewModel.articleId, entity.commentsEnabled, entity.hasCommentPermission == true && entity.permissions?.comment == true && entity.commentsEnabled == false)
							fragment.viewModel.loadedFlag = false
						}
						// The runnable is queued on the content view with a 100 ms delay, so it
						// runs after the bindings above have been applied.
						fragment.binding.contentView.postDelayed(FragmentRunnable(fragment, 28), 100L)
						val articleBody = fragment.viewModel.articleBody
						val lifecycleOwner = fragment.viewLifecycleOwner
						val bodyUpdater: ToolbarBindingUpdater = ToolbarBindingUpdater(binding, 1)
						// Observers registered against viewLifecycleOwner stop receiving values
						// once the fragment's view is destroyed.
						articleBody.observe(lifecycleOwner, LiveDataObserver(15, bodyUpdater))
						val translateButton: TextView = binding.translateButton
						// The button appears only when translation is available and at least one
						// of title, body or teaser can be translated.
						MimeTypeUtils.setVisibleIf(translateButton, fragment.viewModel.featureManager.isTranslationAvailable() && (entity.canTranslateTitle || entity.canTranslateBody || entity.canTranslateTeaser))
						if (entity.isTranslated) {
							translateButton.text = fragment.viewModel.text(R.string.show_original)
						} else {
							translateButton.text = fragment.viewModel.text(R.string.translate)
						}
						translateButton.setOnClickListener(BlogArticleClickListener(fragment, 3))
						val socialBar: BlogDetailSocialBarView = binding.socialBar
						socialBar.likesButton.setOnClickListener(BlogArticleClickListener(fragment, 4))
						socialBar.shareButton.setOnClickListener(BlogArticleClickListener(fragment, 5))
						val readerSettings = fragment.viewModel.readerSettings
						val settingsOwner = fragment.viewLifecycleOwner
						val settingsAction: ActionDispatcher = ActionDispatcher(socialBar, 9)
						readerSettings.observe(settingsOwner, LiveDataObserver(15, settingsAction))
						val podcastButton = socialBar.podcastButton
						val podcastViewModel: BlogArticleDetailsViewModel = fragment.viewModel
						// The result is cast to Boolean, so a non-Boolean value here throws; false
						// hides the podcast button and true shows it.
						val podcastEnabled: Boolean = org.apache.xerces.impl.xpath.a_2.d(podcastViewModel.featureManager.analyticsFlags.settings, "article_podcast", false, "get(...)") as Boolean
						val podcastVisibility: Int
						if (podcastEnabled) {
							podcastVisibility = View.VISIBLE
						} else {
							podcastVisibility = View.GONE
						}
						podcastButton.visibility = podcastVisibility
					}
				}
			}
			1 -> { val loaded: Boolean? = input as Boolean?
				val toolbar: Toolbar = binding.toolbar
				val subtitle: String
				if (loaded != true) {
					// Any value other than exactly true, including null, shows the private-article
					// subtitle; true clears it.
					subtitle = fragment.getString(R.string.article_private)
				} else {
					subtitle = ""
				}
				toolbar.subtitle = subtitle
			}
			else -> { val author0: Sender? = input as Sender?
				if (author0 != null) {
					// A null sender is ignored, leaving the previous avatar, name and click
					// listener in place.
					fragment.imageLoader.showRoundedAvatar(author0.senderItem.avatar, author0.firstName, author0.lastName, fragment.binding.contactAvatarBinding.avatarImage, fragment.binding.contactAvatarBinding.avatarInitials)
					binding.communityName.text = author0.displayName
					MimeTypeUtils.setGroupClickListener(binding.communityGroup, ItemActionClickListener(fragment, author0, 1))
				}
			}
		}
	}

}
