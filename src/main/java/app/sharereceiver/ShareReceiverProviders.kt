/*
 * Builds, by kind, the objects ShareReceiverFragment reads through its lazy properties: 0 is the
 * host activity from requireActivity, 1 is the same activity cast to ShareReceiverActivity, 2 is a
 * ShareTargetAdapter, and any other kind is a SectionHeaderDecoration. Every call builds new
 * objects; caching comes only from the lazy wrappers around this function. Kinds 0, 2 and the
 * default throw when the fragment is detached, and kind 1 then throws on its cast.
 */
package app.sharereceiver

import app.di.AppComponent
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverActivity
import dagger.internal.Preconditions
import date.DateDayRenderer
import image2.ImageLoader
import io.noties.markwon.Markwon
import io.reactivex.rxjava3.core.Scheduler
import app.error.ErrorHandler
import kotlin.coroutines.CoroutineContext

class ShareReceiverProviders(
            private val owner: ShareReceiverFragment,
            private val kind: Int,
) : () -> Any? {

            override fun invoke(): Any? {
                        return when (kind) {
                                    0 -> {
                                                owner.requireActivity()
                                    }

                                    1 -> {
                                                (owner.activity as ShareReceiverActivity)
                                    }

                                    // The adapter is wired in two steps. First a
                                    // ShareReceiverPresenter is built from the click-handler
                                    // factory's app component. Then the adapter is built from the
                                    // adapter factory's component and takes that presenter as its
                                    // first argument. Reading either lateinit factory before
                                    // injection throws.
                                    2 -> {
                                                val factory = owner.shareReceiverChannelsAdapterFactory
                                                val shareToChannelClickedHandlerFactory = owner.shareToChannelClickedHandlerFactory
                                                val appNavigator = owner.appNavigator()
                                                // owner.viewModel is a ViewModelLazy, which caches
                                                // its value, so this read and the later one return
                                                // the same instance.
                                                val viewModel = owner.viewModel.value
                                                val activity = owner.requireActivity()
                                                val handlerComponent = shareToChannelClickedHandlerFactory.component
                                                val downloadRepository = handlerComponent.appComponent.createDownloadRepository()
                                                val appComponent = handlerComponent.appComponent
                                                val fileRepository = AppComponent.createFileRepository(appComponent)
                                                // Each provider result is cast, and a result of
                                                // another type throws ClassCastException.
                                                val scheduler = appComponent.schedulerProvider.get() as Scheduler
                                                val errorHandler = appComponent.errorHandlerProvider.get() as ErrorHandler
                                                val contextProvider = appComponent.coroutineContextProvider.get() as CoroutineContext
                                                val shareReceiverPresenter = ShareReceiverPresenter(appNavigator, downloadRepository, fileRepository, viewModel, scheduler, errorHandler, contextProvider, activity)
                                                val viewModel2 = owner.viewModel.value
                                                val adapterComponent = factory.component
                                                val imageLoader = adapterComponent.appComponent.imageLoaderProvider.get() as ImageLoader
                                                // screenScope is the same object as adapterComponent
                                                // under a second name.
                                                val screenScope = adapterComponent
                                                val context = screenScope.moduleComponent.appComponent.contextModule.context
                                                // The context is checked before the day renderer
                                                // is built from it.
                                                Preconditions.checkNotNull(context)
                                                val shareTargetResources = DateDayRenderer(context)
                                                val createUseCase = screenScope.createUseCase()
                                                val markwon = adapterComponent.appComponent.markwonProvider.get() as Markwon
                                                // The fragment itself is passed as the adapter's
                                                // second argument.
                                                ShareTargetAdapter(shareReceiverPresenter, owner, imageLoader, viewModel2, shareTargetResources, createUseCase, markwon)
                                    }

                                    else -> {
                                                // The fragment requests kind 3 here, but any kind
                                                // other than 0, 1 and 2 lands in this branch.
                                                val context = owner.requireContext()
                                                val viewModel = owner.viewModel.value
                                                SectionHeaderDecoration(context, viewModel)
                                    }
                        }
            }
}
