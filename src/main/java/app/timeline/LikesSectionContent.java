/*
 * Content for a shared post's timeline card, chosen by mode. Mode 0 renders the likes section from
 * the item's praise text, post id and senders. Mode 1 wraps a mode-0 instance in
 * HomepageScaffold.Content. Any other mode, including the 2 set by the three-argument constructor,
 * wraps a ComposeLambda2 built from the list item and view holder. invoke unpacks the composer and
 * change flags and hands them to render, and every branch of render first checks the same
 * change-flag condition.
 */
package app.timeline;

import app.chat.model.TimelineItem;
import app.data.BaseDao;
import app.input.ComposeLambda2;
import app.prefs.TimelineUIListItem;
import app.scaffold.HomepageScaffold;
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;
import com.quaranix.messenger.android.io.persistence.data.PraiseData;
import com.quaranix.messenger.android.io.persistence.data.TimelineData;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

public final class LikesSectionContent implements Function2
{
    public final int mode ;
    public final SharedPostViewHolder timeline;
    public final TimelineItem state;
    public final TimelineUIListItem viewModelState;

    /**
     * The three-argument form fixes mode at 2, which render handles in its default branch.
     */
    public LikesSectionContent(TimelineItem state, TimelineUIListItem viewModelState,
    SharedPostViewHolder timeline)
    {
        this.mode = 2;
        this.state = state;
        this.viewModelState = viewModelState;
        this.timeline = timeline;
    }

    /**
     * Mode is given explicitly here; mode 1 uses this form to build its inner mode-0 content.
     */
    public LikesSectionContent(TimelineItem state, SharedPostViewHolder timeline,
    TimelineUIListItem viewModelState, int mode)
    {
        this.mode = mode;
        this.state = state;
        this.timeline = timeline;
        this.viewModelState = viewModelState;
    }

    public final void render(c2.n_2 composer, int changed)
    {
        switch (mode)
        {
            case 0:
            {
                // When the low two bits of changed equal 2 and the composer's A() returns true,
                // only P() is called and nothing is rendered. For example, changed = 6 gives 6 & 3
                // = 2.
                int j = changed & 3;
                if ((j == 2) && ((c2.r_2) composer).A())
                {
                    ((c2.r_2) composer).P();
                    return;
                }

                // get praise data
                TimelineData data = state.timelineData ;

                // Stays null when timelineData or its praise is missing, so LikesSection can
                // receive null text.
                String praise_text = null;
                if (data != null)
                {
                    PraiseData praise = data.praise ;

                    if (praise != null)
                    {
                        praise_text = praise.text ;
                    }
                }

                // Null when the item has no timelineData.
                String postId = data != null ? data.id : null;

                // get the likes users

                Iterable<SenderItemResponse> likes = (Iterable<SenderItemResponse>) state.senders;

                ArrayList arrayList ;
                if (likes != null)
                {
                    // collectionSizeOrDefault sizes the list to the senders' count when they form
                    // a Collection, and to 10 otherwise. Each sender response is converted with
                    // toSender, keeping its order.
                    arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(likes, 10));

                    for (SenderItemResponse likesItem : likes)
                    {
                        arrayList.add(likesItem.toSender());
                    }
                }
                else
                {
                    // A missing sender list is passed on as null, not as an empty list.
                    arrayList = null;
                }
                // mentions come from the list item when one exists, and are null otherwise.
                BaseDao.LikesSection(praise_text, postId, arrayList, timeline.authorClickListener, timeline.coilImageLoader, timeline.imageUrlFormatter, timeline.linkClickHandler, timeline.markwon, true, timeline.translationsRepository, viewModelState != null ? viewModelState.mentions : null, composer, 100663296, 0, 0);
                return;
            }

            case 1:
            {
                int j = changed & 3;
                if ((j == 2) && ((c2.r_2) composer).A())
                {
                    ((c2.r_2) composer).P();
                    return;
                }

                String uuid = state.id ;

                c2.r_2 composerImpl = (c2.r_2) composer;

                // state.id goes to T before the scaffold content is built and r(false) follows it,
                // so the two calls surround HomepageScaffold.Content; the default branch keeps the
                // same order.
                composerImpl.T(1981251417, uuid);

                // The inner content is a new instance in mode 0, so this branch shows the likes
                // section inside the scaffold.
                HomepageScaffold.Content(false, k2.h_2.b(1443135545, new LikesSectionContent(state, timeline, viewModelState, 0), composerImpl), composerImpl, 48, 1);
                composerImpl.r(false);
                return;
            }

            default:
            {
                int j = changed & 3;
                if ((j == 2) && ((c2.r_2) composer).A())
                {
                    ((c2.r_2) composer).P();
                    return;
                }

                String uuid = state.id ;

                c2.r_2 composerImpl = (c2.r_2) composer;

                composerImpl.T(376787521, uuid);

                // Here the scaffold content comes from ComposeLambda2 with tag 7 instead of the
                // likes section.
                HomepageScaffold.Content(false, k2.h_2.b(1501738708, new ComposeLambda2(7, viewModelState, timeline), composerImpl), composerImpl, 48, 1);
                composerImpl.r(false);
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object param1, Object param2)
    {
        Unit unit = Unit.INSTANCE;

        switch (mode)
        {
            case 0:
                // Every mode casts the same way: param1 must be a c2.n_2 and param2 a Number, or a
                // ClassCastException is thrown.
                render((c2.n_2) param1, ((Number) param2).intValue());
                return unit;

            case 1:
                render((c2.n_2) param1, ((Number) param2).intValue());
                return unit;

            default:
                render((c2.n_2) param1, ((Number) param2).intValue());
                return unit;
        }
    }
}
