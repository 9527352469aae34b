package app.ui.actions

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.di.ApplicationModule
import app.di.PresenterProviderFactory
import app.prefs.SharedPrefsStorage
import dagger.hilt.android.internal.managers.FragmentComponentManager
import image2.ImageLoader
import kotlin.coroutines.CoroutineContext
import likes.ui.LikesFragment

/**
 * The base of the likes sheet ([LikesFragment]): a bottom sheet dialog, which [actions] says the
 * sheet shows (it passes its top-level action only). As the other screen bases, it fills the
 * sheet's injected fields from the app's component when attached, and its view models come from
 * the activity's injecting factory.
 */
abstract class ActionsFragment(val actions: Int) : BaseBottomSheet() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val module = FragmentComponentManager(this).generatedComponent() as ApplicationModule
        val appComponent = module.appComponent
        val sheet = this as LikesFragment
        sheet.navigatorFactory = module.moduleComponent.factory0.get() as PresenterProviderFactory
        sheet.imageLoader = appComponent.imageLoader.get() as ImageLoader
        sheet.featureManager = appComponent.createTrackingService()
        sheet.sharedPrefsStorage = appComponent.sharedPrefsLazy.get() as SharedPrefsStorage
        sheet.coroutineContext = appComponent.providerx0.get() as CoroutineContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
}
