/*
 * Reschedules a task on an Android Handler. Each invoke ignores its argument, removes any pending
 * post of the task, and then posts the task again after the stored delay. Because of this, calls
 * that come inside the delay window leave only one pending run.
 */
package app.analytics;

import android.os.Handler;

import app.channel.ui.ChannelTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DelayedPost implements Function1 {
    public final Handler $postDelayed;
    public final Runnable $task;
    public final long $millis;

    public DelayedPost(Handler handler, ChannelTask channelTask, long millis) {
        this.$postDelayed = handler;
        this.$task = channelTask;
        this.$millis = millis;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        Handler postDelayed = this.$postDelayed;
        Runnable callback = this.$task;
        postDelayed.removeCallbacks(callback);
        postDelayed.postDelayed(callback, this.$millis);
        return Unit.INSTANCE;
    }
}
