/*
 * Runs a stored zero-argument action chosen by an integer variant and returns a result that
 * depends on that variant. Most variants call the action and return Unit. Variant 14 returns the
 * action's own result as a TextListener. Any variant outside 0 through 27 passes the action's
 * String result to eu.t0_2.g and returns what that call gives back.
 */
package app.input;

import com.quaranix.messenger.android.views.ChatBoxView;

import lq.Unit;

import tu.a0_2;

public final class ActionInvoker implements zq.Function0 {
    public final int variant;
    /**
     * Every variant calls this action. Only variant 5 tolerates null here; any other variant
     * throws NullPointerException when it is null.
     */
    public final zq.Function0 action;

    public ActionInvoker(int variant, zq.Function0 action) {
        this.variant = variant;
        this.action = action;
    }

    @Override // zq.Function0
    public final Object invoke() {
        int variant = this.variant;
        zq.Function0 action = this.action;
        switch (variant) {
            case 0:
                action.invoke();
                break;
            case 1:
                action.invoke();
                break;
            case 2:
                action.invoke();
                break;
            case 3:
                action.invoke();
                break;
            case 4:
                action.invoke();
                break;
            case 5:
                // Variant 5 is the only branch that checks for null, so a null action there simply
                // yields Unit.
                if (action != null) {
                    action.invoke();
                    break;
                }
                break;
            case 6:
                action.invoke();
                break;
            case 7:
                action.invoke();
                break;
            case 8:
                action.invoke();
                break;
            case 9:
                action.invoke();
                break;
            case 10:
                action.invoke();
                break;
            case 11:
                action.invoke();
                break;
            case 12:
                action.invoke();
                break;
            case 13:
                action.invoke();
                break;
            case 14:
                // The action's own result is returned instead of Unit. A result that is not a
                // TextListener throws ClassCastException, while null passes through unchanged.
                return (app.membership.TextListener) action.invoke();
            case 15:
                action.invoke();
                break;
            case 16:
                action.invoke();
                break;
            case 17:
                action.invoke();
                break;
            case 18:
                action.invoke();
                break;
            case 19:
                action.invoke();
                break;
            case 20:
                action.invoke();
                break;
            case 21:
                int stable = ChatBoxView.$stable;
                action.invoke();
                break;
            case 22:
                int stable2 = ChatBoxView.$stable;
                action.invoke();
                break;
            case 23:
                int stable3 = ChatBoxView.$stable;
                action.invoke();
                break;
            case 24:
                action.invoke();
                break;
            case 25:
                action.invoke();
                break;
            case 26:
                action.invoke();
                break;
            case 27:
                action.invoke();
                break;
            // Any variant outside 0 through 27 reaches this branch, negative values included. The
            // value of a0_2.I is read into a local that is never used.
            default:
                String str = a0_2.I;
                // The action must return a String or null, or the cast throws. That result and
                // false go to eu.t0_2.g, whose return value replaces Unit.
                return eu.t0_2.g((String) action.invoke(), false);
        }
        // Every branch that breaks ends here, so variants 0 to 13 and 15 to 27 return Unit
        // whatever the action returned.
        return Unit.INSTANCE;
    }
}
