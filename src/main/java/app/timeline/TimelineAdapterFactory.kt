/*
 * Builds a TimelineAdapter as an extension of RepositoryFactory. Shared services (two image
 * loaders, a URL resolver, shared-prefs storage, feature flags, translations and Markwon) are
 * fetched from the app component's providers on each call. The screen's lifecycle owner, user
 * LiveData, listeners, grid spacing and permissions are passed straight through. Nothing is cached
 * here, so each adapter gets whatever instances the providers return at that moment.
 */
package app.timeline

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.analytics.UrlResolver
import app.blog.ResultListener
import app.chat.model.Contact
import app.data.TranslationsRepository
import app.decorations.GridLayoutSpec
import app.di.RepositoryFactory
import app.membership.TextListener
import app.prefs.SharedPrefsStorage
import image.OnListChangeListener
import image2.ImageLoader
import io.noties.markwon.Markwon
import share.OnClickShareItemListener

/**
 * The list adapter of a timeline screen (`TimelineViewFactory`'s case 1): its rows' dependencies
 * come from the app component this factory was made by, the rest from the screen.
 */
fun RepositoryFactory.create(
    lifecycleOwner: LifecycleOwner,
    user: LiveData<Contact?>,
    onClickTimelineItem: TimelineItemClickListener,
    onClickTimelineCreateItem: CreateTimelineItemCallback,
    onClickMarkAsReadHeader: OnMarkAsReadHeaderClickListener,
    linkMessageClickedHandler: TextListener,
    onClickPhotoGallery: OnListChangeListener,
    openImageHandler: ResultListener,
    onLikeTimelineItem: OnLikeTimelineItem,
    onClickOpenFilePicker: FilePickerCallback,
    onClickOpenImagePicker: ImagePickerCallback,
    onClickTimelineItemAuthor: AuthorClickListener,
    onClickShareItem: OnClickShareItemListener,
    onClickSubscription: OnClickSubscription,
    spacingItemDecoration: GridLayoutSpec,
    timelinePermissions: TimelinePermissions,
    moreOptionsCallback: MoreOptionsCallback,
    onClickBookmarkItem: OnClickBookmarkItem,
    onClickTranslate: TranslateClickListener,
): TimelineAdapter {
    // The component is read once so every provider below comes from the same app component.
    val app = component.appComponent
    // The arguments are positional, so their order must match TimelineAdapter's constructor
    // exactly. Each "as" cast throws ClassCastException if a provider returns a different type.
    // image2.ImageLoader and coil.ImageLoader are separate types filling separate slots.
    return TimelineAdapter(
        app.imageLoader.get() as ImageLoader,
        app.coilImageLoader.get() as coil.ImageLoader,
        app.urlResolverProvider.get() as UrlResolver,
        app.sharedPrefsLazy.get() as SharedPrefsStorage,
        app.featureManager(),
        app.translationsRepository.get() as TranslationsRepository,
        app.markwon.get() as Markwon,
        lifecycleOwner, user, onClickTimelineItem, onClickTimelineCreateItem, onClickMarkAsReadHeader,
        linkMessageClickedHandler, onClickPhotoGallery, openImageHandler, onLikeTimelineItem,
        onClickOpenFilePicker, onClickOpenImagePicker, onClickTimelineItemAuthor, onClickShareItem,
        onClickSubscription, spacingItemDecoration, timelinePermissions, moreOptionsCallback,
        onClickBookmarkItem, onClickTranslate,
    )
}
