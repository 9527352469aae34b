package app.di3

import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Scheduler
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the Retrofit setup shared by the app's API interfaces. Requests go to a placeholder host;
 * HostOverrideInterceptor rewrites it to the tenant domain stored in the preferences, so one
 * Retrofit instance serves whatever domain the user signs in to.
 */
object RetrofitProvider {

    /**
     * The placeholder host every request is addressed to before the rewrite.
     */
    const val PLACEHOLDER_HOST = "tenant-host.example"

    const val BASE_URL = "https://$PLACEHOLDER_HOST/"

    /**
     * A builder with the base URL, JSON through [moshi] (nulls are left out of request bodies) and
     * RxJava calls subscribed on [apiScheduler]; the caller adds the HTTP client.
     */
    @JvmStatic
    fun createRetrofit(moshi: Moshi, apiScheduler: Scheduler): Retrofit.Builder =
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(apiScheduler))
}
