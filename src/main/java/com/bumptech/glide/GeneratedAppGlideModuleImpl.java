package com.bumptech.glide;

import android.content.Context;

import com.quaranix.messenger.android.di.application.GlideConfig;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for the app's module: Glide looks this class up
 * by name when it starts and applies GlideConfig through it (the build runs no annotation
 * processing).
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideConfig appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new GlideConfig();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
