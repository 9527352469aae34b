/*
 * Replays one of three composable calls, chosen by caseIndex, each taking nine arguments plus the
 * Composer and the flags. onAction and onSelect are typed fields; the other seven slots are
 * Objects cast back to whatever the chosen target expects. Each constructor must therefore place
 * its values where invoke reads them for that case. For all three targets, flags has its lowest
 * bit set and goes through updateChanged.
 */
package app.poll.list;

import androidx.lifecycle.p1_2;

import c2.ComposeState;
import c2.Composer;
import c2.UpdateChangedFlags;

import com.quaranix.messenger.android.feature.events.EventListViewModel;

import dx.ErrorReporter;

import model.response.DashboardOrderResponseItem;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

import lq.Unit;

import o2.ModifierElement;

import app.events.ChannelsRepository;

import app.analytics.UrlResolver;

import y8.DataSource;

import app.views.bind.ActivityLink;

import zq.Function1;
import zq.Function2;
import zq.NoArgLambda;

public final class EventScreenWrapper implements Function2 {

    public final int caseIndex;

    public final int flags;

    public final Function1 onSelect;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public final Object fifth;

    public final Object sixth;

    public final Object seventh;

    public final NoArgLambda onAction;

    /**
	 * Constructor for case 2.
	 */
    public EventScreenWrapper(DashboardOrderResponseItem userResponseItem, StateFlow currentEventPageState, NoArgLambda onActionSheet, NoArgLambda onAnnouncement, Function2 onAttachment, NoArgLambda onEvents, NoArgLambda onEventSelect, Function1 renderAvatar, StateFlow onSharedImagesPage, int flags) {
        // caseIndex 2 is not a named case in invoke, so an instance built here runs the default
        // branch, dashboardEvents.
        this.caseIndex = 2;
        this.first = userResponseItem;
        this.second = currentEventPageState;
        this.onAction = onActionSheet;
        this.third = onAnnouncement;
        this.fourth = onAttachment;
        this.fifth = onEvents;
        this.sixth = onEventSelect;
        this.onSelect = renderAvatar;
        this.seventh = onSharedImagesPage;
        this.flags = flags;
    }

    /**
     * General constructor for cases 0 and 1, whose argument order differs from the field order.
     * function12 lands in second, and obj2 to obj6 fill third to seventh. i2 is the case and i
     * holds the flags.
     */
    public EventScreenWrapper(Object obj, NoArgLambda noArgLambda, Function1 function1, Object obj2, Object obj3, Function1 function12, Object obj4, Object obj5, Object obj6, int i, int i2) {
        this.caseIndex = i2;
        this.first = obj;
        this.onAction = noArgLambda;
        this.onSelect = function1;
        this.third = obj2;
        this.fourth = obj3;
        this.second = function12;
        this.fifth = obj4;
        this.sixth = obj5;
        this.seventh = obj6;
        this.flags = i;
    }

    @Override 
    public final Object invoke(Object composer, Object change) {
        Composer composer2 = (Composer) composer;
        ((Integer) change).intValue();
        switch (this.caseIndex) {
            case 0:
                // Case 0 expects seventh to hold a String; a value of any other type fails at this
                // cast.
                ErrorReporter.eventPage((DataSource) this.first, this.onAction, this.onSelect, (ChannelsRepository) this.third, (ModifierElement) this.fourth, (Function1) this.second, (ActivityLink) this.fifth, (EventListViewModel) this.sixth, (String) this.seventh, composer2, UpdateChangedFlags.updateChanged(this.flags | 1));
                break;
            case 1:
                // Case 1 takes two Lists, from first and third, and a ComposeState from seventh.
                p1_2.y((List) this.first, this.onAction, this.onSelect, (List) this.third, (NoArgLambda) this.fourth, (Function1) this.second, (NoArgLambda) this.fifth, (UrlResolver) this.sixth, (ComposeState) this.seventh, composer2, UpdateChangedFlags.updateChanged(this.flags | 1));
                break;
            // Reached by caseIndex 2 and by every other value outside 0 and 1.
            default:
                ErrorReporter.dashboardEvents((DashboardOrderResponseItem) this.first, (StateFlow) this.second, this.onAction, (NoArgLambda) this.third, (Function2) this.fourth, (NoArgLambda) this.fifth, (NoArgLambda) this.sixth, this.onSelect, (StateFlow) this.seventh, composer2, UpdateChangedFlags.updateChanged(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
