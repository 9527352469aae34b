/*
 * Makes Glide load URL images through the application's own OkHttp client. Glide calls
 * registerComponents while it sets itself up, and this method reaches the dependency graph through
 * a Hilt entry point installed in the singleton component.
 */
package com.quaranix.messenger.android.di.application

import android.content.Context
import com.bumptech.glide.Registry
import com.bumptech.glide.Glide
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import app.di.AppComponent as ApplicationComponent
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import java.io.InputStream

class GlideConfig : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Replacing, not appending, makes this the only loader for GlideUrl-to-stream loads; the
        // client is taken once, at Glide setup.
        registry.replace(GlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory(
                (EntryPointAccessors.fromApplication(context, GlideEntryPoint::class.java) as ApplicationComponent)
                    .httpClientProvider.get() as OkHttpClient
            )
        )
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface GlideEntryPoint
}
