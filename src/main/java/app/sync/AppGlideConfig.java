/*
 * Empty Glide application module. With no overrides, Glide's default configuration stays in force.
 */
package app.sync;

public final class AppGlideConfig extends com.bumptech.glide.module.AppGlideModule {
}
