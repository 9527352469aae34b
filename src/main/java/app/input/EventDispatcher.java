/*
 * Replays one of two list composables with stored arguments. Variant 0 sends source as a String
 * and content as a List to renderSelectableList. Any other variant sends source as an
 * EventListViewModel and content as a two-argument function to renderEventList. Both calls receive
 * the composer, flags recomputed from changed, and the untouched defaults.
 */
package app.input;

import com.quaranix.messenger.android.feature.events.EventListViewModel;

import app.events.BaseDao;
import app.helpers.AppHelpers;

import c2.Composer;
import c2.RecomposeScopeImplKt;

import java.util.List;

import lq.Unit;

public final class EventDispatcher implements zq.Function2 {
    /**
     * The variant fixes how source, content and callback are cast, so it must match the kinds of
     * objects stored in them. A mismatch throws ClassCastException only when invoke runs.
     */
    public final int variant;
    public final Object source;
    public final boolean flag;
    public final Object content;
    public final lq.Function callback;
    public final int changed;
    /**
     * Passed through unchanged to either target, unlike changed, which is ORed with 1 and
     * normalized before use.
     */
    public final int defaults;

    public EventDispatcher(Object source, boolean flag, Object content, lq.Function callback, int changed, int defaults, int variant) {
        this.variant = variant;
        this.source = source;
        this.flag = flag;
        this.content = content;
        this.callback = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // zq.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int variant = this.variant;
        int defaults = this.defaults;
        lq.Function callback = this.callback;
        Object content = this.content;
        Object source = this.source;
        switch (variant) {
            case 0:
                // In this branch the callback must be a one-argument function.
                AppHelpers.renderSelectableList((String) source, this.flag, (List) content, (zq.Function1) callback, composer, flags, defaults);
                break;
            default:
                EventListViewModel eventListViewModel = (EventListViewModel) source;
                // In this branch the callback must be a zq.o_2.
                BaseDao.renderEventList(eventListViewModel, this.flag, (zq.Function2) content, (zq.o_2) callback, composer, flags, defaults);
                break;
        }
        return Unit.INSTANCE;
    }
}
