/*
 * Recomputes a MediatorLiveData from two sources. Each invoke reads the current values of both
 * LiveData sources, passes them to the two-argument combiner, and sets the result on the target.
 * The invoke argument is ignored, so the update is the same whichever source triggered it.
 */
package app.analytics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.actions.DiModuleFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LiveDataCombiner implements Function1 {
    public final int variant;
    public final MediatorLiveData target;
    public final Function2 combiner;
    public final LiveData first;
    public final LiveData second;

    public LiveDataCombiner(MediatorLiveData target, DiModuleFunction combiner, androidx.lifecycle.k_2 first, LiveData second, int variant) {
        this.variant = variant;
        this.target = target;
        this.combiner = combiner;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int variant = this.variant;
        MutableLiveData target = this.target;
        Function2 combiner = this.combiner;
        LiveData second = this.second;
        LiveData first = this.first;
        // Both variants combine the two sources the same way.
        switch (variant) {
            case 0:
                // getValue returns null for a source that has never been set, so the combiner must
                // accept null in either position. setValue must run on the main thread.
                target.setValue(combiner.invoke(first.getValue(), second.getValue()));
                return unit;
            default:
                target.setValue(combiner.invoke(first.getValue(), second.getValue()));
                return unit;
        }
    }
}
