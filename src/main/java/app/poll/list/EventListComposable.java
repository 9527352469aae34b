/*
 * Captures the eight arguments of EventListComposables.eventListContent and replays that single
 * call each time it is invoked with a Composer. It has no branching and no state beyond the values
 * fixed in the constructor.
 */
package app.poll.list;

import c2.Composer;
import c2.UpdateChangedFlags;

import com.quaranix.messenger.android.feature.events.EventListViewModel;

import app.chat.model.AttachmentItem;

import lq.Unit;

import app.events.ChannelsRepository;

import u6.EventListComposables;

import zq.Function1;
import zq.Function2;
import zq.NoArgLambda;

public final class EventListComposable implements Function2 {

    public final EventListViewModel viewModel;

    public final AttachmentItem listItem;

    public final NoArgLambda onBack;

    public final Function1 onSelect;

    public final ChannelsRepository state;

    public final NoArgLambda onRefresh;

    public final Function1 onClick;

    public final int flags;

    public EventListComposable(EventListViewModel eventListViewModel, AttachmentItem attachmentItem, NoArgLambda noArgLambda, Function1 function1, ChannelsRepository channelsRepository, NoArgLambda noArgLambda2, Function1 function12, int i) {
        this.viewModel = eventListViewModel;
        this.listItem = attachmentItem;
        this.onBack = noArgLambda;
        this.onSelect = function1;
        this.state = channelsRepository;
        this.onRefresh = noArgLambda2;
        this.onClick = function12;
        this.flags = i;
    }

    @Override 
    public final Object invoke(Object composer, Object change) {
        Composer composer2 = (Composer) composer;
        ((Integer) change).intValue();
        // flags is OR-ed with 1 before updateChanged, so stored flags of 4 are passed on as
        // updateChanged(5).
        EventListComposables.eventListContent(this.viewModel, this.listItem, this.onBack, this.onSelect, this.state, this.onRefresh, this.onClick, composer2, UpdateChangedFlags.updateChanged(this.flags | 1));
        return Unit.INSTANCE;
    }
}
