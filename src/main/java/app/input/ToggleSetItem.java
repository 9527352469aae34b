/*
 * Toggles one string in a set held by a MutableState, stores the resulting new set, and reports it
 * to onChange.
 */
package app.input;

import androidx.compose.runtime.MutableState;

import java.util.Set;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class ToggleSetItem implements kotlin.jvm.functions.Function0 {
    public final MutableState state;
    /**
     * Fixed at construction, so every call removes the item (true) or adds it (false). Repeating a
     * call changes nothing further, because sets ignore duplicates and missing items.
     */
    public final boolean contained;
    public final String item;
    public final kotlin.jvm.functions.Function1 onChange;

    public ToggleSetItem(MutableState state, boolean contained, String item, kotlin.jvm.functions.Function1 onChange) {
        this.state = state;
        this.contained = contained;
        this.item = item;
        this.onChange = onChange;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState state = this.state;
        // The current value is copied, so the previously stored set is never modified in place.
        // For example, {a, b} with item b and contained true becomes {a}.
        Set mutableSet = CollectionsKt.toMutableSet((Iterable) state.getValue());
        boolean contained = this.contained;
        String str = this.item;
        if (contained) {
            mutableSet.remove(str);
        } else {
            mutableSet.add(str);
        }
        state.setValue(mutableSet);
        // onChange receives the same set instance that was just stored in the state.
        this.onChange.invoke(mutableSet);
        return Unit.INSTANCE;
    }
}
