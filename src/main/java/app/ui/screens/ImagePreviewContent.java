/*
 * Captured-argument wrapper that re-invokes AppUtils.ImageItem with the image source, loader,
 * modifiers, placeholder, alpha, clip flag and colour filter it was built with. The constructor
 * stores every argument unchanged, and invoke adds only the composer and a reworked flag value.
 */
package app.ui.screens;

import c2.ChannelSyncer;
import c2.Composer;

import com.quaranix.messenger.android.io.persistence.data.ImageSource;

import k3.ImageColorFilter;

import lq.Unit;

import o2.ModifierElement;

import qa.CoilImageLoader;

import app.analytics.UrlResolver;

import app.sync.AppUtils;

public final class ImagePreviewContent implements zq.Function2 {

    public final ImageSource imageSource;
    public final CoilImageLoader loader;
    public final ModifierElement modifier;
    public final UrlResolver placeholder;
    public final float alpha;
    public final boolean clip;
    public final ImageColorFilter colorFilter;
    public final ModifierElement extraModifier;
    public final int changedFlags;
    public final int defaultFlags;

    public ImagePreviewContent(ImageSource imageSource, CoilImageLoader loader, ModifierElement modifier, UrlResolver placeholder,
            float alpha, boolean clip, ImageColorFilter colorFilter,
            ModifierElement extraModifier, int changedFlags, int defaultFlags) {
        this.imageSource = imageSource;
        this.loader = loader;
        this.modifier = modifier;
        this.placeholder = placeholder;
        this.alpha = alpha;
        this.clip = clip;
        this.colorFilter = colorFilter;
        this.extraModifier = extraModifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ImageSource imageSource = this.imageSource;
        CoilImageLoader loader = this.loader;
        ModifierElement modifier = this.modifier;
        UrlResolver placeholder = this.placeholder;
        float alpha = this.alpha;
        boolean clip = this.clip;
        ImageColorFilter colorFilter = this.colorFilter;
        ModifierElement extraModifier = this.extraModifier;
        int defaultFlags = this.defaultFlags;
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        // Sets bit 0 on the stored flags before ChannelSyncer.updateChangedFlags; for example, a
        // stored 4 becomes 5, while 5 stays 5.
        int changedFlags = this.changedFlags | 1;
        // defaultFlags is passed exactly as stored, unlike changedFlags.
        AppUtils.ImageItem(imageSource, loader, modifier, placeholder, alpha, clip, colorFilter, extraModifier,
                composer2, ChannelSyncer.updateChangedFlags(changedFlags), defaultFlags);
        return Unit.INSTANCE;
    }
}
