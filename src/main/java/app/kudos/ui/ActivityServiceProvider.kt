/*
 * Supplies a service object chosen by kind: kind 0 builds a presenter from the activity's contact
 * presenter factory, passing the activity twice, and any other kind returns the process-wide
 * resolver in UrlResolverCache, building it from an HttpUrlFactory on first use.
 */
package app.kudos.ui

import android.content.Context
import app.bind.HttpUrlFactory
import app.bind.UrlResolverCache
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosActivity

internal class ActivityServiceProvider(
    private val activity: CreatePollOrKudosActivity,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> {
            val factory = activity.contactPresenterFactory
            factory.create(activity, activity)
        }

        else -> {
            val context: Context = activity

            // Shared instance, checked again under the lock before it is built.
            UrlResolverCache.instance ?: synchronized(UrlResolverCache.lock) {
                UrlResolverCache.instance ?: run {
                    context.applicationContext
                    val resolver = HttpUrlFactory(context).build()

                    // Stored before being returned, so every later call on any thread gets this
                    // same resolver instead of building another.
                    UrlResolverCache.instance = resolver
                    resolver
                }
            }
        }
    }
}
