/*
 * RxJava Consumer that forwards each emitted value to a Kotlin one-argument function and drops
 * whatever the function returns. The int id is set at construction and only chooses a switch
 * branch. Ids 0 to 7 read WebSocketService.INITIAL_FLAGS into a local before calling the function,
 * while 8 to 28 and any other value call it directly. Every branch invokes the function exactly
 * once with the received value and then returns.
 */
package app.sync;

import com.quaranix.messenger.android.io.network.WebSocketService;

public final class WebSocketCallbackConsumer implements io.reactivex.rxjava3.functions.Consumer {
    /**
     * Read only by the switch in accept. Values below 0 or above 28 reach the default branch.
     */
    public final int id;
    /**
     * Receives every value passed to accept. Its return value is discarded because accept is void.
     */
    public final kotlin.jvm.functions.Function1 callback;

    /**
     * The id comes first and the function second, the reverse of RunnableTask, which takes its
     * target before the id.
     */
    public WebSocketCallbackConsumer(int i, kotlin.jvm.functions.Function1 function1) {
        this.id = i;
        this.callback = function1;
    }

    @Override
    public final void accept(Object obj) {
        // For example, id 3 reads INITIAL_FLAGS and then calls the function, while id 42 falls to
        // the default branch and only calls it. Both deliver the value once.
        switch (this.id) {
            case 0:
                int i = WebSocketService.INITIAL_FLAGS;
                // Nothing here catches exceptions, so anything the callback throws leaves accept
                // unchanged.
                this.callback.invoke(obj);
                return;
            case 1:
                int i2 = WebSocketService.INITIAL_FLAGS;
                this.callback.invoke(obj);
                return;
            case 2:
                int i3 = WebSocketService.INITIAL_FLAGS;
                this.callback.invoke(obj);
                return;
            case 3:
                int i4 = WebSocketService.INITIAL_FLAGS;
                this.callback.invoke(obj);
                return;
            case 4:
                int i5 = WebSocketService.INITIAL_FLAGS;
                this.callback.invoke(obj);
                return;
            case 5:
                int i6 = WebSocketService.INITIAL_FLAGS;
                this.callback.invoke(obj);
                return;
            case 6:
                int i7 = WebSocketService.INITIAL_FLAGS;
                this.callback.invoke(obj);
                return;
            case 7:
                int i8 = WebSocketService.INITIAL_FLAGS;
                this.callback.invoke(obj);
                return;
            case 8:
                this.callback.invoke(obj);
                return;
            case 9:
                this.callback.invoke(obj);
                return;
            case 10:
                this.callback.invoke(obj);
                return;
            case 11:
                this.callback.invoke(obj);
                return;
            case 12:
                this.callback.invoke(obj);
                return;
            case 13:
                this.callback.invoke(obj);
                return;
            case 14:
                this.callback.invoke(obj);
                return;
            case 15:
                this.callback.invoke(obj);
                return;
            case 16:
                this.callback.invoke(obj);
                return;
            case 17:
                this.callback.invoke(obj);
                return;
            case 18:
                this.callback.invoke(obj);
                return;
            case 19:
                this.callback.invoke(obj);
                return;
            case 20:
                this.callback.invoke(obj);
                return;
            case 21:
                this.callback.invoke(obj);
                return;
            case 22:
                this.callback.invoke(obj);
                return;
            case 23:
                this.callback.invoke(obj);
                return;
            case 24:
                this.callback.invoke(obj);
                return;
            case 25:
                this.callback.invoke(obj);
                return;
            case 26:
                this.callback.invoke(obj);
                return;
            case 27:
                this.callback.invoke(obj);
                return;
            case 28:
                this.callback.invoke(obj);
                return;
            default:
                this.callback.invoke(obj);
                return;
        }
    }
}
