package com.quaranix.messenger.android.di.application

import android.content.Context
import ca.e0_2
import com.bumptech.glide.Glide
import com.bumptech.glide.c_2
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import eu.h0_2
import app.di.ApplicationComponent
import hb.a_2

class GlideConfig : a_2() {

    /**
     * Registers a loader built from the app's shared HTTP client, looked up through the Hilt entry
     * point, so image requests go through the same client as other network calls.
     */
    override fun x(context: Context, glide: Glide, registry: e0_2) {
        registry.h(
            hb.c_2(
                (c_2.E(context, GlideEntryPoint::class.java) as ApplicationComponent)
                    .httpClientProvider.get() as h0_2
            )
        )
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface GlideEntryPoint
}
