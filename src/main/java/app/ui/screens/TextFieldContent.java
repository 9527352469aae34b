/*
 * Wrapper that re-invokes AppUtils.SearchBar with the modifier, focus controller, value, enabled
 * flag, label, placeholder, change callback and three lambdas it captured. It adds only the
 * composer and a changed-flag value derived from the stored one.
 */
package app.ui.screens;

import c2.ChannelSyncer;
import c2.Composer;

import lq.Unit;

import o2.ModifierElement;

import t2.FocusController;

import app.sync.AppUtils;

public final class TextFieldContent implements zq.Function2 {

    public final ModifierElement modifier;
    public final FocusController interactionSource;
    public final String value;
    public final boolean enabled;
    public final String label;
    public final String placeholder;
    public final zq.Function1 onValueChange;
    public final zq.NoArgLambda leadingIcon;
    public final zq.NoArgLambda trailingIcon;
    public final zq.NoArgLambda keyboardActions;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The constructor takes keyboardActions before trailingIcon, the reverse of the field
     * declaration order. invoke forwards them to SearchBar as leadingIcon, keyboardActions,
     * trailingIcon, so the constructor's order is the one callers must follow.
     */
    public TextFieldContent(ModifierElement modifier, FocusController interactionSource, String value, boolean enabled,
            String label, String placeholder, zq.Function1 onValueChange, zq.NoArgLambda leadingIcon,
            zq.NoArgLambda keyboardActions, zq.NoArgLambda trailingIcon, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.interactionSource = interactionSource;
        this.value = value;
        this.enabled = enabled;
        this.label = label;
        this.placeholder = placeholder;
        this.onValueChange = onValueChange;
        this.leadingIcon = leadingIcon;
        this.keyboardActions = keyboardActions;
        this.trailingIcon = trailingIcon;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ModifierElement modifier = this.modifier;
        FocusController interactionSource = this.interactionSource;
        String value = this.value;
        boolean enabled = this.enabled;
        String label = this.label;
        String placeholder = this.placeholder;
        zq.Function1 onValueChange = this.onValueChange;
        zq.NoArgLambda leadingIcon = this.leadingIcon;
        zq.NoArgLambda keyboardActions = this.keyboardActions;
        zq.NoArgLambda trailingIcon = this.trailingIcon;
        int defaultFlags = this.defaultFlags;
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 is set on the stored value before updateChangedFlags, so 8 becomes 9, while 9
        // stays 9; defaultFlags is forwarded unchanged.
        int changedFlags = this.changedFlags | 1;
        AppUtils.SearchBar(modifier, interactionSource, value, enabled, label, placeholder, onValueChange, leadingIcon, keyboardActions, trailingIcon,
                composer2, ChannelSyncer.updateChangedFlags(changedFlags), defaultFlags);
        return Unit.INSTANCE;
    }
}
