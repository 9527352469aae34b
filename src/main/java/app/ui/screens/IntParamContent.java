/*
 * Wrapper that re-invokes BaseDao.render with its stored modifier and its horizontal and vertical
 * values, adding only the composer and the flags.
 */
package app.ui.screens;

import c2.ChannelSyncer;
import c2.Composer;

import ki.BaseDao;

import lq.Unit;

import o2.ModifierElement;

public final class IntParamContent implements zq.Function2 {

    public final ModifierElement modifier;
    public final int horizontal;
    public final int vertical;
    public final int changedFlags;
    public final int defaultFlags;

    public IntParamContent(ModifierElement modifier, int horizontal,
            int vertical, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        ModifierElement modifier = this.modifier;
        int horizontal = this.horizontal;
        int vertical = this.vertical;
        int flags = this.defaultFlags;
        Composer composer = (Composer) composerArg;
        ((Integer) changed).intValue();
        // Bit 0 is ORed into the stored changedFlags before updateChangedFlags, so 2 becomes 3;
        // defaultFlags goes through unchanged.
        BaseDao.render(modifier, horizontal, vertical, composer, ChannelSyncer.updateChangedFlags(this.changedFlags | 1), flags);
        return Unit.INSTANCE;
    }
}
