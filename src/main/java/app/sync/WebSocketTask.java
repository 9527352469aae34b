package app.sync;

import android.util.Log;

import com.quaranix.messenger.android.io.model.receive.ChannelResponse;
import com.quaranix.messenger.android.io.network.WebSocketService;

import repository.OkHttpChannelsDataSource;

/**
 * A runnable whose two untyped payloads are interpreted by id. Passing the wrong types fails at
 * the casts.
 */
public final class WebSocketTask implements dp.a_2 {
    public final int id;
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
                int i = WebSocketService.$r8$clinit;
                // Wraps the single response in a list so it can be saved through the batch save.
                service.getChannelRepository().saveAll(mq.c0_2.listOf(response));
                break;
            case 1:
                OkHttpChannelsDataSource dataSource = (OkHttpChannelsDataSource) this.first;
                String value = (String) this.second;
                dataSource.channelHandler.handle(value);
                break;
            case 2:
                ((rx.d_2) this.first).f((rx.e_2) this.second).b(new hp.h_2());
                break;
            default:
                rx.d_2 provider = (rx.d_2) this.first;
                sx.b_2 event = (sx.b_2) this.second;
                provider.getClass();
                // Logs and then emits the event to the provider's stream. This is the default for
                // any id of 3 or above.
                Log.d("d", "Publish open");
                provider.i.onNext(event);
                break;
        }
    }
}
