/*
 * Runs one analytics event through the tracker's mixpanelApi as a coroutine body that never
 * suspends. create copies the captured event name, properties and tracker into a job bound to a
 * new continuation. invoke creates that job and runs its body at once. The body calls i with the
 * event name and the properties, or with null when there are none, but only when f returns false.
 * It then calls d. Any Exception is logged and swallowed, and the body returns Unit.
 */
package app.analytics;

import app.logging.Logger;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class MixpanelTrackJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $eventName;
    public final JSONObject $properties;
    public final AnalyticsTracker this$0;

    public MixpanelTrackJob(JSONObject properties, AnalyticsTracker tracker, String eventName, Continuation completion) {
        super(2, completion);
        this.$properties = properties;
        this.this$0 = tracker;
        this.$eventName = eventName;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        return new MixpanelTrackJob(this.$properties, this.this$0, this.$eventName, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a CoroutineScope, or the cast throws before any tracking.
        return ((MixpanelTrackJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows a failed resume result before any api call is made.
        ResultKt.throwOnFailure(obj);
        try {
            JSONObject jSONObject = this.$properties;
            String str = this.$eventName;
            AnalyticsTracker analyticsTracker = this.this$0;
            // Only a non-null properties object is written to the debug log; with null, the event
            // name is sent with null properties.
            if (jSONObject != null) {
                Logger.INSTANCE.debug("Mixpanel event: " + str + " with properties: " + jSONObject);
                om.o_2 mixpanelApi = analyticsTracker.mixpanelApi;
                if (!mixpanelApi.f()) {
                    mixpanelApi.i(str, jSONObject, false);
                }
            } else {
                om.o_2 mixpanelApi2 = analyticsTracker.mixpanelApi;
                if (!mixpanelApi2.f() && !mixpanelApi2.f()) {
                    mixpanelApi2.i(str, null, false);
                }
            }
            // Runs after either branch, whether or not i was called.
            analyticsTracker.mixpanelApi.d();
        } catch (Exception e) {
            Logger.INSTANCE.error(e);
        }
        return Unit.INSTANCE;
    }
}
