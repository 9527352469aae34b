/*
 * Holds the arguments of one of five composable calls and replays that call whenever it is invoked
 * with a Composer, so the same call can run again with the stored values. The caseIndex fixed at
 * construction picks the target, and the four Object slots are cast back to the types that target
 * expects, so the slot each constructor writes must match the cast in invoke. Every target
 * receives the stored flags with the lowest bit set, passed through updateChanged. The change
 * argument is only unboxed and is otherwise unused.
 */
package app.poll.list;

import android.content.Context;

import androidx.lifecycle.p1_2;

import c2.Composer;
import c2.UpdateChangedFlags;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemViewModel;

import e6.ShareItemComposables;

import app.chat.model.AttachmentItem;

import ie.ContentItem;

import java.util.List;

import lq.Unit;

import qa.CoilImageLoader;

import app.analytics.UrlResolver;

import app.sync.CollageComposables;

import zq.Function1;
import zq.Function2;
import zq.NoArgLambda;

public final class ComposableCallWrapper implements Function2 {

    public final int caseIndex;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public final int flags;

    /**
	 * Constructor for case 2.
	 */
    public ComposableCallWrapper(ContentItem item, Function1 onClick, CoilImageLoader imageLoader, UrlResolver urlResolver, int flags) {
        this.caseIndex = 2;
        this.first = item;
        this.second = onClick;
        this.third = imageLoader;
        this.fourth = urlResolver;
        this.flags = flags;
    }

    /**
     * General constructor whose argument order differs from the field order: obj2 goes to third,
     * obj3 to fourth and obj4 to second. For case 0, pass the AttachmentItem, the two Strings and
     * then the Function1; i2 selects the case and i holds the flags.
     */
    public ComposableCallWrapper(Object obj, Object obj2, Object obj3, Object obj4, int i, int i2) {
        this.caseIndex = i2;
        this.first = obj;
        this.third = obj2;
        this.fourth = obj3;
        this.second = obj4;
        this.flags = i;
    }

    @Override 
    public final Object invoke(Object composer, Object change) {
        Composer composer2 = (Composer) composer;
        ((Integer) change).intValue();
        // Only indexes 0 to 3 are matched; any other value, such as 4 or -1, takes the default
        // ImageCollage branch.
        switch (this.caseIndex) {
            case 0:
                p1_2.s((AttachmentItem) this.first, (String) this.third, (String) this.fourth, (Function1) this.second, composer2, UpdateChangedFlags.updateChanged(this.flags | 1));
                break;
            case 1:
                p1_2.A((List) this.first, (Context) this.third, (CreatePollOrKudosViewModel) this.fourth, (CoilImageLoader) this.second, composer2, UpdateChangedFlags.updateChanged(this.flags | 1));
                break;
            case 2:
                p1_2.g((ContentItem) this.first, (Function1) this.second, (CoilImageLoader) this.third, (UrlResolver) this.fourth, composer2, UpdateChangedFlags.updateChanged(this.flags | 1));
                break;
            case 3:
                ShareItemComposables.shareItemContent((ShareItemViewModel) this.first, (NoArgLambda) this.third, (NoArgLambda) this.fourth, (NoArgLambda) this.second, composer2, UpdateChangedFlags.updateChanged(this.flags | 1));
                break;
            default:
                CollageComposables.ImageCollage((List) this.first, (CoilImageLoader) this.third, (UrlResolver) this.fourth, (Function2) this.second, composer2, UpdateChangedFlags.updateChanged(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
