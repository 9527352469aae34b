/*
 * Stores the fifteen arguments of ErrorReporter.eventListScreen and replays that one call with a
 * given Composer. The constructor sets the fields once, in the same order the call consumes them,
 * ending with three int flag words that the call treats differently.
 */
package app.poll.list;

import com.quaranix.messenger.android.feature.events.EventListViewModel;

import c2.Composer;
import c2.UpdateChangedFlags;

import dx.ErrorReporter;

import lq.Unit;

import o2.ModifierElement;

import app.events.ChannelsRepository;

import y8.DataSource;

import app.views.bind.ActivityLink;

import zq.Function1;
import zq.Function2;
import zq.NoArgLambda;

public final class EventScreenComposable implements Function2 {

    public final ModifierElement modifier;

    public final ChannelsRepository eventState;

    public final NoArgLambda onAction;

    public final NoArgLambda onNavigate;

    public final Function1 onSelect;

    public final Function1 onLoad;

    public final ActivityLink listState;

    public final DataSource dataSource;

    public final DataSource dataSource2;

    public final DataSource dataSource3;

    public final EventListViewModel viewModel;

    public final boolean enabled;

    /**
     * First flag word, and the only one OR-ed with 1 before updateChanged.
     */
    public final int flags;

    /**
     * Second flag word, passed through updateChanged with no bit added.
     */
    public final int flags2;

    /**
     * Third flag word, passed to the call exactly as stored.
     */
    public final int flags3;

    public EventScreenComposable(ModifierElement modifierElement, ChannelsRepository channelsRepository, NoArgLambda noArgLambda, NoArgLambda noArgLambda2, Function1 function1, Function1 function12, ActivityLink activityLink, DataSource dataSource, DataSource dataSource2, DataSource dataSource3, EventListViewModel eventListViewModel, boolean z, int i, int i2, int i3) {
        this.modifier = modifierElement;
        this.eventState = channelsRepository;
        this.onAction = noArgLambda;
        this.onNavigate = noArgLambda2;
        this.onSelect = function1;
        this.onLoad = function12;
        this.listState = activityLink;
        this.dataSource = dataSource;
        this.dataSource2 = dataSource2;
        this.dataSource3 = dataSource3;
        this.viewModel = eventListViewModel;
        this.enabled = z;
        this.flags = i;
        this.flags2 = i2;
        this.flags3 = i3;
    }

    @Override 
    public final Object invoke(Object composer, Object change) {
        Composer composer2 = (Composer) composer;
        ((Integer) change).intValue();
        // With flags 2, flags2 8 and flags3 0, the call receives updateChanged(3),
        // updateChanged(8) and 0.
        ErrorReporter.eventListScreen(this.modifier, this.eventState, this.onAction, this.onNavigate, this.onSelect, this.onLoad, this.listState, this.dataSource, this.dataSource2, this.dataSource3, this.viewModel, this.enabled, composer2, UpdateChangedFlags.updateChanged(this.flags | 1), UpdateChangedFlags.updateChanged(this.flags2), this.flags3);
        return Unit.INSTANCE;
    }
}
