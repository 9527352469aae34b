/*
 * Builds a three-level composable tree selected by kind. The default kind calls
 * HomepageScaffold.Content with a child of kind 1. Kind 1 calls a2.m1_2.k with the white color
 * resource and a child of kind 0. Kind 0 collects the FeedViewModel's feedState and hands a
 * remembered ShareMessageLambda to u6.c_2.e along with the "share_message" string. Every level
 * shares the same CreatePollOrKudosActivity, passed down through the constructor.
 */
package app.kudos.ui;

import actions.ShareMessageLambda;

import androidx.lifecycle.p1_2;

import c2.Composer;
import c2.ComposerImpl;
import c2.m1_2;

import com.quaranix.beats.engage.android.R;
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosActivity;

import app.feed.FeedViewModel;

import home.HomepageScaffold;

import lq.Unit;

import app.repository.ComposerGuard;

import zq.Function2;

public final class KudosShareContent implements Function2 {
    /**
     * Accepts 0, 1 or anything else; any value other than 0 and 1 acts as the outermost level.
     */
    public final int kind;
    public final CreatePollOrKudosActivity activity;

    public KudosShareContent(CreatePollOrKudosActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void render(Composer composer, int composerCapturedIntInput) {
        int i = this.kind;
        CreatePollOrKudosActivity activityCapture = this.activity;
        switch (i) {
            case 0:
                // When the low two bits equal 2 and composerImpl.A() is true, P() is called and
                // nothing below runs. For instance, 6 & 3 is 2 and reaches that check, while 7 & 3
                // is 3 and proceeds straight to rendering.
                if ((composerCapturedIntInput & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.A()) {
                        composerImpl.P();
                        return;
                    }
                }
                u8.c0_2 kudosStateCompositionLocal = p1_2.h0(new u8.j0_2[0], composer);
                // The view model is fetched through the activity's lazyHelper.getValue() on every
                // run of this level.
                m1_2 shareMessageViewEntity = ComposerGuard.collectAsState(((FeedViewModel) activityCapture.lazyHelper.getValue()).feedState, composer, 0);
                ComposerImpl composerImpl2 = (ComposerImpl) composer;
                composerImpl2.V(-1227803325);
                // The non-short-circuit | makes all three composer checks run every time, even
                // after one of them already reports a change.
                boolean shouldInvalidate = composerImpl2.i(activityCapture) | composerImpl2.g((shareMessageViewEntity)) | composerImpl2.i(kudosStateCompositionLocal);
                Object remembered = composerImpl2.K();
                // A new ShareMessageLambda is built and stored with f0 only when an input changed
                // or the slot holds c2.m_2.e; otherwise the instance returned by K() is reused.
                if (shouldInvalidate || remembered == c2.m_2.e) {
                    remembered = new ShareMessageLambda(4, activityCapture, kudosStateCompositionLocal, shareMessageViewEntity);
                    composerImpl2.f0(remembered);
                }
                zq.k_2 onShareMessage = (zq.k_2) remembered;
                composerImpl2.r(false);
                u6.c_2.e(kudosStateCompositionLocal, "share_message", null, null, null, null, null, null, null, null, onShareMessage, composerImpl2, 0, 0, 1020);
                return;
            case 1:
                if ((composerCapturedIntInput & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.A()) {
                        composerImpl.P();
                        return;
                    }
                }
                a2.m1_2.k(androidx.compose.foundation.layout.c_2.c, null, com.bumptech.glide.e_2.l(R.color.white, composer), 0L, null, 0.0f, k2.h_2.b(-1979741558, new KudosShareContent(activityCapture, 0), composer), composer, 1572870, 58);
                return;
            default:
                if ((composerCapturedIntInput & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.A()) {
                        composerImpl.P();
                        return;
                    }
                }
                // Creates a new kind 1 instance on each run and wraps it with k2.h_2.b before
                // handing it over.
                HomepageScaffold.Content(false, k2.h_2.b(-898491834, new KudosShareContent(activityCapture, 1), composer), composer, 48, 1);
                return;
        }
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Unit result;
        // All three branches do the same thing, because render does its own switch on kind; a
        // non-Number second argument throws ClassCastException.
        switch (this.kind) {
            case 0:
                render((Composer) composer, ((Number) changed).intValue());
                result = Unit.INSTANCE;
                break;
            case 1:
                render((Composer) composer, ((Number) changed).intValue());
                result = Unit.INSTANCE;
                break;
            default:
                render((Composer) composer, ((Number) changed).intValue());
                result = Unit.INSTANCE;
                break;
        }
        return result;
    }
}
