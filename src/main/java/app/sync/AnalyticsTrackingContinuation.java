/*
 * Holds resume state for a suspended doWork call on an AnalyticsTrackingWorker, meaning the
 * delivered result, a label and a spare worker slot. invokeSuspend records the result and
 * re-enters doWork with this object.
 */
package app.sync;

import com.quaranix.messenger.android.io.network.AnalyticsTrackingWorker;

public final class AnalyticsTrackingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AnalyticsTrackingWorker worker;
    public Object result;
    public int label;
    public AnalyticsTrackingWorker cachedWorker;

    public AnalyticsTrackingContinuation(AnalyticsTrackingWorker analyticsTrackingWorker, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.worker = analyticsTrackingWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is OR-ed in, so the existing low bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
