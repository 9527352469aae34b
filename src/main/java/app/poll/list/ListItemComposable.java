/*
 * Draws one entry of a list of IconOption values as a composable: caseIndex 0 shows the entry's
 * icon, and any other value shows its label as text. invoke hands the change flags to renderItem,
 * which picks the branch itself, so both branches of the switch in invoke make the same call.
 */
package app.poll.list;

import a2.IconComponent;
import a2.TextComponents;

import a4.FontWeights;

import c2.Composer;
import c2.ComposerImpl;

import app.persistence.dao.ComposeUpdater;

import app.chat.model.IconOption;

import java.util.List;

import lq.Unit;

import o2.EmptyModifier;

import v2.ColorConstants;

import zq.Function2;

public final class ListItemComposable implements Function2 {

    public final int caseIndex;

    public final int index;

    public final List items;

    /**
     * index must be a valid position in the list; it is read only while rendering, so a bad index
     * fails then and not here.
     */
    public ListItemComposable(int i, int i2, List list) {
        this.caseIndex = i2;
        this.items = list;
        this.index = i;
    }

    public final void renderItem(Composer composer, int changed) {
        switch (this.caseIndex) {
            case 0:
                // Skip when nothing changed and the composer allows skipping
                if ((changed & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return;
                    }
                }
                // The icon is loaded from the entry's iconRes and drawn with the entry's label and
                // ICON_TINT.
                IconComponent.icon(ComposeUpdater.loadIcon(((IconOption) this.items.get(this.index)).iconRes, composer, 0), ((IconOption) this.items.get(this.index)).label,
                        androidx.compose.foundation.layout.c_2.g(EmptyModifier.INSTANCE, 25), ColorConstants.ICON_TINT, composer, 3456, 0);
                return;
            default:
                if ((changed & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return;
                    }
                }
                TextComponents.text(((IconOption) this.items.get(this.index)).label, null, 0L, 0L, null, FontWeights.LABEL, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 196608, 0, 131038);
                return;
        }
    }

    @Override 
    public final Object invoke(Object composer, Object change) {
        Composer composer2 = (Composer) composer;
        // Unlike the sibling wrappers, change is read as a Number and actually used, because
        // renderItem needs it to decide whether to skip.
        int changed = ((Number) change).intValue();
        switch (this.caseIndex) {
            case 0:
                renderItem(composer2, changed);
                break;
            default:
                renderItem(composer2, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
