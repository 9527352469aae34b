package app.timeline

import app.analytics.UrlResolver
import app.analytics.dpToPx
import app.data.TranslationsRepository
import app.decorations.GridLayoutSpec
import app.di.RepositoryFactory
import app.prefs.SharedPrefsStorage
import image2.ImageLoader
import io.noties.markwon.Markwon
import timeline.TimelineFragment

/**
 * The list adapter of [fragment]'s timeline: its rows' dependencies come from the app component
 * this factory was made by, its listeners are the fragment, and the create bar shows when the
 * user may post on this timeline.
 */
fun RepositoryFactory.createTimelineAdapter(fragment: TimelineFragment): TimelineAdapter {
    val app = component.appComponent
    val featureFlags = app.featureManager()
    return TimelineAdapter(
        imageLoader = app.imageLoader.get() as ImageLoader,
        coilImageLoader = app.coilImageLoader.get() as coil.ImageLoader,
        imageUrlFormatter = app.urlResolverProvider.get() as UrlResolver,
        sharedPrefsStorage = app.sharedPrefsLazy.get() as SharedPrefsStorage,
        featureManager = featureFlags,
        translationsRepository = app.translationsRepository.get() as TranslationsRepository,
        markwon = app.markwon.get() as Markwon,
        lifecycleOwner = fragment,
        user = fragment.viewModel.user,
        onClickTimelineItem = fragment,
        onClickTimelineCreateItem = fragment,
        onClickMarkAsReadHeader = fragment,
        linkMessageClickedHandler = fragment,
        onClickPhotoGallery = fragment,
        openImageHandler = fragment,
        onLikeTimelineItem = fragment,
        onClickOpenFilePicker = fragment,
        onClickOpenImagePicker = fragment,
        onClickTimelineItemAuthor = fragment,
        onClickShareItem = fragment,
        onClickSubscription = fragment,
        spacingItemDecoration = GridLayoutSpec(0, dpToPx(8), false),
        timelinePermissions = TimelinePermissions.of(featureFlags, fragment.viewModel.canCreateTimelineItem),
        moreOptionsCallback = fragment,
        onClickBookmarkItem = fragment,
        onClickTranslate = fragment,
    )
}
