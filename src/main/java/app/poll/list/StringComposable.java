/*
 * Replays one of three text composables for a single stored string, chosen by caseIndex: 0 calls
 * headerLabel, 1 calls bodyLabel, and any other value calls renderWelcomeText. Each target takes
 * the flags first, with the lowest bit set and passed through updateChanged, then the Composer and
 * the text.
 */
package app.poll.list;

import c2.Composer;
import c2.UpdateChangedFlags;

import dx.ErrorReporter;

import lq.Unit;

import app.helpers.AppHelpers;

import zq.Function2;

public final class StringComposable implements Function2 {

    public final int caseIndex;

    public final int flags;

    public final String text;

    public StringComposable(String str, int i, int i2) {
        this.caseIndex = i2;
        this.text = str;
        this.flags = i;
    }

    @Override 
    public final Object invoke(Object composer, Object change) {
        Composer composer2 = (Composer) composer;
        ((Integer) change).intValue();
        switch (this.caseIndex) {
            case 0:
                ErrorReporter.headerLabel(UpdateChangedFlags.updateChanged(this.flags | 1), composer2, this.text);
                break;
            case 1:
                ErrorReporter.bodyLabel(UpdateChangedFlags.updateChanged(this.flags | 1), composer2, this.text);
                break;
            default:
                AppHelpers.renderWelcomeText(UpdateChangedFlags.updateChanged(this.flags | 1), composer2, this.text);
                break;
        }
        return Unit.INSTANCE;
    }
}
