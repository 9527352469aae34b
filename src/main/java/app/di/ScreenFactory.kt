/*
 * Provides one object per screen index. Cases 7 and 8 build global search adapters from the app
 * component's translations repository and image loader, plus the screen scope's router cast to a
 * search fragment. The other known indexes wrap this factory in a dedicated factory class. Each
 * get() call builds a new instance, and an unknown index throws AssertionError.
 */
package app.di

import app.data.TranslationsRepository
import javax.inject.Provider
import image2.ImageLoader
import app.globalsearch.GlobalSearchAdapter
import app.globalsearch.GlobalSearchAdapter2
import app.globalsearch.GlobalSearchFragment

class ScreenFactory(@JvmField val appComponent: AppComponent, @JvmField val owner: ViewModelComponent, @JvmField val screenScope: ApplicationModule, @JvmField val screenIndex: Int) : Provider<Any> {
    /**
     * The activity component this factory's screen belongs to (what the web views' URL delegate
     * reads its bindings from).
     */
    val activityComponent: ViewModelComponent
        get() = owner

    /**
     * The index is fixed at construction, so one factory always yields the same kind of object.
     */
    override fun get(): Any = when (screenIndex) {
        0 -> ScreenFactoryAccess(this)
        1 -> ScreenFactoryHandle(this)
        2 -> ScreenFactoryLink(this)
        3 -> ColleaguesPagingFactory(this)
        4 -> ScreenFactoryRef(this)
        5 -> ComposerFactory(this)
        6 -> ViewModelFactory(this)
        // The same fragment fills both trailing parameters; a router that is not a
        // GlobalSearchFragment throws ClassCastException.
        7 -> {
            val translationsRepository = appComponent.translationsRepository.get() as TranslationsRepository
            val imageLoader = appComponent.imageLoader.get() as ImageLoader
            val fragment = screenScope.router as GlobalSearchFragment
            GlobalSearchAdapter2(translationsRepository, imageLoader, fragment, fragment)
        }
        // Same inputs as case 7, but builds the other adapter class.
        8 -> {
            val translationsRepository = appComponent.translationsRepository.get() as TranslationsRepository
            val imageLoader = appComponent.imageLoader.get() as ImageLoader
            val fragment = screenScope.router as GlobalSearchFragment
            GlobalSearchAdapter(translationsRepository, imageLoader, fragment, fragment)
        }
        9 -> RepositoryFactory(this)
        10 -> StoreFactory(this)
        11 -> ChatUseCaseFactory(this)
        else -> throw AssertionError(screenIndex)
    }
}
