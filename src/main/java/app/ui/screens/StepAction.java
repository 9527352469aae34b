/*
 * Zero-argument action that calls a stored two-argument function with the stored list and an index
 * picked from step.
 */
package app.ui.screens;

import java.util.List;

import kotlin.Unit;

public final class StepAction implements kotlin.jvm.functions.Function0 {

    public final int step;

    public final List items;
    public final kotlin.jvm.functions.Function2 action;

    /**
     * The parameters are renamed on storage: channel becomes items and function becomes action.
     */
    public StepAction(int step, List channel, kotlin.jvm.functions.Function2 function) {
        this.step = step;
        this.action = function;
        this.items = channel;
    }

    // Invokes the action with the index that belongs to this step.
    @Override
    public final Object invoke() {
        Integer one = 1;
        Integer zero = 0;
        Unit unit = Unit.INSTANCE;
        List channel;
        kotlin.jvm.functions.Function2 function;
        // Mapping from step to index: steps 0, 1 and 5 give 0; step 2 gives 1; step 3 gives 2;
        // step 4 gives 3. For example, step 4 calls action(items, 3). The action's own return
        // value is discarded and Unit is returned.
        switch(step) {
            case 0:
                channel = items;
                function = action;
                function.invoke(channel, zero);
                return unit;
            case 1:
                channel = items;
                function = action;
                function.invoke(channel, zero);
                return unit;
            case 2:
                channel = items;
                function = action;
                function.invoke(channel, one);
                return unit;
            case 3:
                channel = items;
                function = action;
                function.invoke(channel, 2);
                return unit;
            case 4:
                channel = items;
                function = action;
                function.invoke(channel, 3);
                return unit;
            case 5:
                channel = items;
                function = action;
                function.invoke(channel, zero);
                return unit;
            // Any other step, including negative values and anything above 5, passes 1, the same
            // as step 2.
            default:
                channel = items;
                function = action;
                function.invoke(channel, one);
                return unit;
        }
    }
}
