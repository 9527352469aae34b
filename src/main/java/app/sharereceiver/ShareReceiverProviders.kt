package app.sharereceiver

import app.di.AppComponent
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverActivity
import qw.c_2
import resolver.ResourceResolver
import resources.ShareTargetResources

/**
 * kind picks what is built: 0 the hosting activity, 1 the same activity cast to
 * ShareReceiverActivity, 2 the channel adapter, any other value the section header decoration.
 */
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

                                    2 -> {
                                                val factory = owner.shareReceiverChannelsAdapterFactory
                                                val shareToChannelClickedHandlerFactory = owner.shareToChannelClickedHandlerFactory
                                                val appNavigator = owner.appNavigator()
                                                // Both the presenter and the adapter read the same
                                                // lazily created view model.
                                                val viewModel = owner.viewModel.value
                                                val activity = owner.requireActivity()
                                                val handlerComponent = shareToChannelClickedHandlerFactory.component
                                                val downloadRepository = handlerComponent.appComponent.createDownloadRepository()
                                                val appComponent = handlerComponent.appComponent
                                                val fileRepository = AppComponent.createFileRepository(appComponent)
                                                val scheduler = appComponent.schedulerProvider.get()
                                                val errorHandler = appComponent.errorHandlerProvider.get()
                                                val contextProvider = appComponent.coroutineContextProvider.get()
                                                val shareReceiverPresenter = ShareReceiverPresenter(appNavigator, downloadRepository, fileRepository, viewModel, scheduler, errorHandler, contextProvider, activity)
                                                val viewModel2 = owner.viewModel.value
                                                val adapterComponent = factory.component
                                                val imageLoader = adapterComponent.appComponent.imageLoaderProvider.get()
                                                val screenScope = adapterComponent.activityComponent
                                                val resourcesHelper = screenScope.appComponent.resourcesHelperProvider.get()
                                                val context = screenScope.retainedComponent.appComponent.contextModule.e
                                                // The context is passed to this call before the
                                                // resolver is built from it.
                                                c_2.j(context)
                                                val resourceResolver = ResourceResolver(context)
                                                val shareTargetResources = ShareTargetResources(resourcesHelper, resourceResolver)
                                                val createUseCase = screenScope.createUseCase()
                                                val markwon = adapterComponent.appComponent.markwonProvider.get()
                                                ShareTargetAdapter(shareReceiverPresenter, owner, imageLoader, viewModel2, shareTargetResources, createUseCase, markwon)
                                    }

                                    else -> {
                                                val context = owner.requireContext()
                                                val viewModel = owner.viewModel.value
                                                SectionHeaderDecoration(context, viewModel)
                                    }
                        }
            }
}
