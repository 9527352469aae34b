package app.di

import lg.TranslationsRepository
import image2.ImageLoader
import app.globalsearch.GlobalSearchAdapter
import app.globalsearch.GlobalSearchAdapter2
import app.globalsearch.GlobalSearchFragment

/**
 * Builds one object per call; which type comes back depends only on screenIndex, fixed at
 * construction.
 */
class ScreenFactory(val appComponent: AppComponent, val owner: ViewModelComponent, val screenScope: ApplicationModule, val screenIndex: Int) : aq.a_2<Any> {
    override fun get(): Any = when (screenIndex) {
        0 -> ScreenRenderer(this)
        1 -> RendererFactory(this)
        2 -> NavigatorFactory(this)
        3 -> ProgressIndicator(this)
        4 -> PopupControllerFactory(this)
        5 -> AndroidScreenUpdater(this)
        6 -> BackResult(this)
        // Cases 7 and 8 cast screenScope.router to GlobalSearchFragment, so they only work on that
        // screen.
        7 -> {
            val translationsRepository = appComponent.translationsRepository.get() as TranslationsRepository
            val imageLoader = appComponent.imageLoader.get() as ImageLoader
            val fragment = screenScope.router as GlobalSearchFragment
            // The same fragment fills two constructor parameters.
            GlobalSearchAdapter2(translationsRepository, imageLoader, fragment, fragment)
        }
        8 -> {
            val translationsRepository = appComponent.translationsRepository.get() as TranslationsRepository
            val imageLoader = appComponent.imageLoader.get() as ImageLoader
            val fragment = screenScope.router as GlobalSearchFragment
            GlobalSearchAdapter(translationsRepository, imageLoader, fragment, fragment)
        }
        9 -> RefreshActionFactory(this)
        10 -> RenderTransformerFactory(this)
        11 -> RenderActionFactory(this)
        12 -> ShortcutFactory(this)
        else -> throw AssertionError(screenIndex)
    }
}
