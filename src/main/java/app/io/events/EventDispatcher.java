/*
 * RxJava Consumer that passes each received value to a Kotlin Function1 unchanged. The kind given
 * at construction selects a switch branch, but every branch, default included, ends in the same
 * handler.invoke(p0) and then returns. Kinds 18 and 19 first read the messaging service's
 * Companion, and kinds 24 and above read WebSocketService's Companion. This only makes sure those
 * classes are initialized before the handler runs. The handler's return value is discarded.
 */
package app.io.events;

import com.quaranix.messenger.android.io.firebase.CoyoFirebaseMessagingService;
import com.quaranix.messenger.android.io.network.WebSocketService;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class EventDispatcher implements Consumer {
    /**
     * Changes only which class, if any, is initialized before dispatch. The value and the handler
     * are the same for every kind.
     */
    public final int kind;
    /**
     * Exceptions thrown by the handler propagate out of accept to whichever RxJava operator called
     * it.
     */
    public final Function1 handler;

    public EventDispatcher(int kind, Function1 function1) {
        this.kind = kind;
        this.handler = function1;
    }

    /**
     * RxJava 3 does not emit null, so p0 is a non-null item of whatever type the source produces,
     * and it is not checked here.
     */
    @Override
    public final void accept(Object p0) {
        switch (kind) {
            case 0: {
                handler.invoke(p0);
                return;
            }
            case 1: {
                handler.invoke(p0);
                return;
            }
            case 2: {
                handler.invoke(p0);
                return;
            }
            case 3: {
                handler.invoke(p0);
                return;
            }
            case 4: {
                handler.invoke(p0);
                return;
            }
            case 5: {
                handler.invoke(p0);
                return;
            }
            case 6: {
                handler.invoke(p0);
                return;
            }
            case 7: {
                handler.invoke(p0);
                return;
            }
            case 8: {
                handler.invoke(p0);
                return;
            }
            case 9: {
                handler.invoke(p0);
                return;
            }
            case 10: {
                handler.invoke(p0);
                return;
            }
            case 11: {
                handler.invoke(p0);
                return;
            }
            case 12: {
                handler.invoke(p0);
                return;
            }
            case 13: {
                handler.invoke(p0);
                return;
            }
            case 14: {
                handler.invoke(p0);
                return;
            }
            case 15: {
                handler.invoke(p0);
                return;
            }
            case 16: {
                handler.invoke(p0);
                return;
            }
            case 17: {
                handler.invoke(p0);
                return;
            }
            case 18: {
                // Touching Companion initializes the messaging service class before this kind's
                // first event is handled.
                Object companion = CoyoFirebaseMessagingService.Companion;
                handler.invoke(p0);
                return;
            }
            case 19: {
                Object companion = CoyoFirebaseMessagingService.Companion;
                handler.invoke(p0);
                return;
            }
            case 20: {
                handler.invoke(p0);
                return;
            }
            case 21: {
                handler.invoke(p0);
                return;
            }
            case 22: {
                handler.invoke(p0);
                return;
            }
            case 23: {
                handler.invoke(p0);
                return;
            }
            case 24: {
                // Touching Companion initializes WebSocketService before this kind's event reaches
                // the handler.
                Object companion = WebSocketService.Companion;
                handler.invoke(p0);
                return;
            }
            case 25: {
                Object companion = WebSocketService.Companion;
                handler.invoke(p0);
                return;
            }
            case 26: {
                Object companion = WebSocketService.Companion;
                handler.invoke(p0);
                return;
            }
            case 27: {
                Object companion = WebSocketService.Companion;
                handler.invoke(p0);
                return;
            }
            case 28: {
                Object companion = WebSocketService.Companion;
                handler.invoke(p0);
                return;
            }
            // Catches 29 and above as well as negative kinds, so no kind skips the handler.
            default: {
                Object companion = WebSocketService.Companion;
                handler.invoke(p0);
                return;
            }
        }
    }
}
