/*
 * One action object fills several callback roles, and the runtime type of its target must match
 * the role in use. The execute path picks its branch from kind: a list, a PendingIntent or a
 * Payload. Each branch does nothing unless the action context is active. The invoker, click and
 * bind roles ignore kind and cast the target to a PlaybackState, SideSheetBehavior or ItemData.
 */
package app.sheet;

import android.app.PendingIntent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.List;
import java.util.Objects;

import app.helpers.ItemData;
import app.helpers.PlaybackListener;
import app.settings.ui.ImageInit;
import callbacks.ActionContext;
import callbacks.ActionHost;
import callbacks.CallAdapterWrapper;
import callbacks.Executable;
import callbacks.Flags;
import callbacks.ListDiffer;
import callbacks.Payload;
import callbacks.Refresher;
import callbacks.StatusCode;
import callbacks.ViewBinder;
import callbacks.ViewHolder;
import checks.AttachmentRowComposable;
import collect.ListState;
import collect.ListStates;
import commands.Receiver;
import concurrent.ResultFuture;
import events.Invoker;
import tasks.ActionTask;

public final class SheetClickAction implements Invoker, Executable, ViewBinder, Receiver {
    public final int kind;
    public final Object target;
    public final int index;

    /**
     * This constructor and the next one differ only in parameter order; both set the same three
     * fields.
     */
    public SheetClickAction(int index, Object target, int kind) {
        this.kind = kind;
        this.index = index;
        this.target = target;
    }

    public SheetClickAction(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override  // callbacks.Executable
    public final void execute(ActionContext actionContext) {
        ActionHost actionHost = actionContext.host;
        int kind = this.kind;
        boolean onHostThread = true;
        Object obj = this.target;
        switch (kind) {
            // Kind 1 expects a List target; any other value past 2 falls to the Payload branch,
            // not an error.
            case 1:
                List list = (List) obj;
                int listFlag = Flags.flag;
                if (actionContext.isActive()) {
                    // The old diff state is read before it is overwritten, so the new one can be
                    // compared against it.
                    ListState listState = actionContext.previous;
                    actionContext.items = ListStates.wrap(list);
                    ListState diff = ListDiffer.diff(list, actionContext.comparator, actionContext.key);
                    actionContext.previous = diff;
                    // For example, if the new list diffs to a state equal to the stored one,
                    // isDifferent is false and no refresh happens.
                    boolean isDifferent = !Objects.equals(diff, listState);
                    actionHost.getClass();
                    // Checks whether this code runs on the host handler's looper thread and passes
                    // that result to the check call below.
                    if (Looper.myLooper() != actionHost.handler.getLooper()) {
                        onHostThread = false;
                    }
                    AttachmentRowComposable.check(onHostThread);
                    Refresher refresher = actionHost.refresher;
                    refresher.getClass();
                    // The result is built before the refresh and passed to complete whether or not
                    // a refresh ran.
                    ResultFuture createResult = ImageInit.createResult(new StatusCode(-6));
                    if (isDifferent) {
                        refresher.refresh();
                    }
                    // Completes the request identified by this action's index.
                    actionContext.complete(this.index, createResult);
                    return;
                }
                return;
            case 2:
                PendingIntent pendingIntent = (PendingIntent) obj;
                int intentFlag = Flags.flag;
                if (actionContext.isActive()) {
                    // The intent is stored on the context before the wrapper is posted, so the
                    // context holds it when the posted work runs.
                    actionContext.pendingIntent = pendingIntent;
                    actionHost.post(new CallAdapterWrapper(1, actionContext, pendingIntent));
                    return;
                }
                return;
            default:
                // Any kind other than 1 or 2, including 0 or negative, lands here and needs a
                // Payload target.
                Payload payload = (Payload) obj;
                int payloadFlag = Flags.flag;
                if (actionContext.isActive()) {
                    actionHost.post(new ActionTask(27, actionContext, payload));
                    return;
                }
                return;
        }
    }

    @Override  // events.Invoker
    public final void invoke(Object obj) {
        // In this role the target must be a PlaybackState; the listener gets its track together
        // with this action's index.
        PlaybackState playbackState = (PlaybackState) this.target;
        PlaybackListener playbackListener = (PlaybackListener) obj;
        playbackListener.onPlayerEvent(playbackState.track, this.index);
    }

    @Override  // commands.Receiver
    public final boolean onClick(View view) {
        ((SideSheetBehavior) this.target).w(this.index);
        // The click is always reported as handled.
        return true;
    }

    @Override  // callbacks.ViewBinder
    public final void onBind(ViewHolder viewHolder, int i) {
        // The target must be ItemData here, or the cast throws ClassCastException.
        viewHolder.bindItem((ItemData) this.target);
    }
}
