/*
 * RxJava Action holding an id and two untyped arguments whose types depend on the id. Id 0 saves
 * one ChannelResponse through a WebSocketService's channel repository. Id 1 hands a string to an
 * OkHttpChannelsDataSource's channelHandler. Id 2 sends a string through a ConnectionProvider, and
 * any other id logs and emits a STOMP lifecycle event.
 */
package app.sync;

import android.util.Log;

import com.quaranix.messenger.android.io.model.receive.ChannelResponse;
import com.quaranix.messenger.android.io.network.WebSocketService;

import repository.OkHttpChannelsDataSource;

public final class WebSocketTask implements io.reactivex.rxjava3.functions.Action {
    public final int id;
    /**
     * The casts in run assume first and second match the id's branch. A mismatch throws
     * ClassCastException when the action runs, not when it is built.
     */
    public final Object first;
    public final Object second;

    public WebSocketTask(int i, Object obj, Object obj2) {
        this.id = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                WebSocketService service = (WebSocketService) this.first;
                ChannelResponse response = (ChannelResponse) this.second;
                int i = WebSocketService.INITIAL_FLAGS;
                // singletonList wraps the single response, so saveChannels receives a list of
                // exactly one element.
                service.getChannelRepository().saveChannels(java.util.Collections.singletonList(response));
                break;
            case 1:
                OkHttpChannelsDataSource dataSource = (OkHttpChannelsDataSource) this.first;
                String value = (String) this.second;
                dataSource.channelHandler.handle(value);
                break;
            case 2:
                ((ConnectionProvider) this.first).send((String) this.second).subscribe(new io.reactivex.rxjava3.internal.observers.EmptyCompletableObserver());
                break;
            default:
                ConnectionProvider provider = (ConnectionProvider) this.first;
                ua.naiksoftware.stomp.dto.LifecycleEvent event = (ua.naiksoftware.stomp.dto.LifecycleEvent) this.second;
                provider.getClass();
                Log.d("d", "Publish open");
                // The debug log is written before the event is emitted, so it appears even if
                // emitEvent throws.
                provider.emitEvent(event);
                break;
        }
    }
}
