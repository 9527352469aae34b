/*
 * Callable whose kind selects the work: 0 clears the stored sync markers and then the whole
 * database, and any other value sets the view model's empty-state flag to true. Both paths return
 * Unit.
 */
package app.channel;

import com.quaranix.messenger.android.feature.home.channellist.ChannelListViewModel;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class RefreshCallable implements Callable {
    public final int kind;
    public final ChannelListViewModel viewModel;

    public RefreshCallable(ChannelListViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object call() {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        ChannelListViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0:
                viewModel.sharedPrefsStorage.clearSyncMarkers();

                viewModel.coyoDatabase.clearAll();
                return unit;
            default:
                // LiveData.setValue throws when called off the main thread, so non-zero kinds must
                // be called there.
                viewModel.emptyStateLiveData.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
