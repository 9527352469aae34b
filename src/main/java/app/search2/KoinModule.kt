package app.search2

import android.content.Context
import app.di.AppComponent
import app.di.BaseApplication
import app.di.apiService
import app.di.searchRepository
import app.feed.DashboardViewModel2
import app.feed.GlobalSearchViewModel2
import app.repository2.ApiDataSource
import app.repository2.ApiServiceHolder
import app.repository2.SearchRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The app's second container (Koin), which KoinInitializer starts: the view models of the global
 * search and of the dashboard's section order, over the Ktor API built on the component's API
 * client.
 */
val koinModule = module {
    single<SearchRepository> { searchRepository(component(get())) }
    single<ApiDataSource> { ApiServiceHolder(apiService(component(get()))) }
    viewModel { GlobalSearchViewModel2(get()) }
    viewModel { DashboardViewModel2(get()) }
}

private fun component(context: Context) = (context as BaseApplication).generatedComponent() as AppComponent
