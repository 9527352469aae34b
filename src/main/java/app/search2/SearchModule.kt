package app.search2

import android.content.Context
import app.di.AppComponent
import app.di.BaseApplication
import app.di.searchRepository
import app.feed.GlobalSearchViewModel2
import app.repository2.SearchRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The app's second container (Koin), which KoinInitializer starts: the global search screen's view
 * model over the Ktor search repository, built on the component's API client.
 */
val searchModule = module {
    single<SearchRepository> { searchRepository((get<Context>() as BaseApplication).generatedComponent() as AppComponent) }
    viewModel { GlobalSearchViewModel2(get()) }
}
