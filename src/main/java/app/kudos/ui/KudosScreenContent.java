/*
 * Stores the sixteen inputs of one p1_2.i call and repeats that call each time it is invoked with
 * a Composer. Nothing is computed here beyond the two int values: flags gets its lowest bit set,
 * and both ints go through c2.s_2.n. The object arguments are forwarded in constructor order,
 * including the onDismiss callback and the boxed Boolean enabled, which is not unboxed here, so a
 * null is passed on as null.
 */
package app.kudos.ui;

import app.analytics.UrlResolver;

import android.content.Context;

import androidx.lifecycle.p1_2;

import c2.Composer;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;

import data.TranslationsRepository;

import java.util.List;

import lq.Unit;

import app.membership.TextListener;

import timeline.TimelineParams;

import zq.Function0;
import zq.Function2;

public final class KudosScreenContent implements Function2 {
    public final CreatePollOrKudosUiModel host;
    public final CreatePollOrKudosViewModel model;
    public final qa.i_2 navigator;
    public final UrlResolver session;
    public final TimelineParams preferences;
    public final TextListener repository;
    public final String title;
    public final String subtitle;
    public final List options;
    /**
     * Not called here; it is only handed on to p1_2.i.
     */
    public final Function0 onDismiss;
    public final qo.b_2 theme;
    public final TranslationsRepository colors;
    public final Context context;
    public final Boolean enabled;
    /**
     * Sent as flags | 1; for example, 8 is forwarded as c2.s_2.n(9).
     */
    public final int flags;
    /**
     * Unlike flags, this is forwarded without setting any bit.
     */
    public final int flagsMask;

    public KudosScreenContent(CreatePollOrKudosUiModel host, CreatePollOrKudosViewModel model, 
                            qa.i_2 navigator, UrlResolver session, 
                            TimelineParams preferences, TextListener repository, String title, String subtitle, 
                            List options, Function0 onDismiss, qo.b_2 theme, 
                            TranslationsRepository colors, Context context, 
                            Boolean enabled, int flags, int flagsMask) {
        this.host = host;
        this.model = model;
        this.navigator = navigator;
        this.session = session;
        this.preferences = preferences;
        this.repository = repository;
        this.title = title;
        this.subtitle = subtitle;
        this.options = options;
        this.onDismiss = onDismiss;
        this.theme = theme;
        this.colors = colors;
        this.context = context;
        this.enabled = enabled;
        this.flags = flags;
        this.flagsMask = flagsMask;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The invoke argument is checked as an Integer and discarded; only the captured flags and
        // flagsMask reach the call.
        p1_2.i(this.host, this.model, this.navigator, this.session, this.preferences, this.repository, this.title, this.subtitle, this.options, this.onDismiss, this.theme, this.colors, this.context, this.enabled, (Composer) composer, c2.s_2.n(this.flags | 1), c2.s_2.n(this.flagsMask));
        return Unit.INSTANCE;
    }
}
