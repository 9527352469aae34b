/*
 * Wrapper that re-invokes AppHelpers.renderProfileImage with every value captured at construction.
 * It adds only the composer and a changed-flag value, which is derived from the stored one with
 * bit 0 set.
 */
package app.ui.screens;

import c2.ChannelSyncer;
import c2.Composer;

import lq.Unit;

import o2.ModifierElement;

import app.helpers.AppHelpers;

import v2.ShapeStyle;

public final class LabelContent implements zq.Function2 {

    public final ModifierElement modifier;
    public final Integer tint;
    public final float elevation;
    public final String text;
    public final String contentDescription;
    public final ShapeStyle shape;
    public final long timeoutMillis;
    public final int maxLines;
    public final int changedFlags;
    public final int flags;
    public final int defaultFlags;
    public final zq.NoArgLambda onClick;

    /**
     * The parameter order differs from the field order: color lands in tint and label lands in
     * text, and flags and onClick come before changedFlags and defaultFlags. Callers must
     * therefore pass arguments in this constructor's order, or values silently shift into the
     * wrong fields when types match.
     */
    public LabelContent(ModifierElement modifier, Integer color, float elevation, String label, String contentDescription, ShapeStyle shape,
            long timeoutMillis, int maxLines, int flags, zq.NoArgLambda onClick, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.tint = color;
        this.elevation = elevation;
        this.text = label;
        this.contentDescription = contentDescription;
        this.shape = shape;
        this.timeoutMillis = timeoutMillis;
        this.maxLines = maxLines;
        this.flags = flags;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ModifierElement modifier = this.modifier;
        Integer tint = this.tint;
        float elevation = this.elevation;
        String text = this.text;
        String contentDescription = this.contentDescription;
        ShapeStyle shape = this.shape;
        long timeoutMillis = this.timeoutMillis;
        int maxLines = this.maxLines;
        // flags and defaultFlags are separate values that are passed through untouched; only
        // changedFlags gets bit 0 set, so a stored 0 becomes 1.
        int flags = this.flags;
        zq.NoArgLambda onClick = this.onClick;
        int defaultFlags = this.defaultFlags;
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        // Re-runs the composable with the recomposition flag set.
        AppHelpers.renderProfileImage(modifier, tint, elevation, text, contentDescription, shape, timeoutMillis, maxLines, flags, onClick,
                composer2, ChannelSyncer.updateChangedFlags(this.changedFlags | 1), defaultFlags);
        return Unit.INSTANCE;
    }
}
