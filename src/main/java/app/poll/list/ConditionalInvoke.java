/*
 * Wraps a one-argument action as a no-argument callback that runs the action on the stored item
 * unless it is blocked.
 */
package app.poll.list;

import app.chat.model.AttachmentItem;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class ConditionalInvoke implements Function0 {

    public final Function1 action;

    public final boolean enabled;

    public final AttachmentItem item;

    public final boolean force;

    public ConditionalInvoke(boolean z, boolean z2, Function1 function1, AttachmentItem attachmentItem) {
        this.enabled = z;
        this.force = z2;
        this.action = function1;
        this.item = attachmentItem;
    }

    @Override 
    public final Object invoke() {
        // The action is skipped only when enabled is true and force is false; enabled false, or
        // enabled and force both true, still run it.
        if (this.enabled && !this.force) {
            return Unit.INSTANCE;
        }
        this.action.invoke(this.item);
        return Unit.INSTANCE;
    }
}
