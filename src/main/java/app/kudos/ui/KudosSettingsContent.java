/*
 * Replays one p1_2.l call with thirteen captured arguments whenever a Composer is supplied through
 * invoke. These include a Resource, callbacks of types zq.p_2, zq.o_2 and Function0, and an
 * isEnabled flag, all passed on untouched and in constructor order. Only the two trailing ints are
 * transformed: changed has bit 0 set and mask is used as given, and each goes through c2.s_2.n.
 */
package app.kudos.ui;

import app.analytics.UrlResolver;

import androidx.lifecycle.p1_2;

import c2.Composer;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;

import data.TranslationsRepository;

import lq.Unit;

import app.membership.TextListener;

import resource.Resource;

import app.search3.MentionSuggestionPresenter;

import timeline.TimelineParams;

import zq.Function0;
import zq.Function2;

public final class KudosSettingsContent implements Function2 {
    public final CreatePollOrKudosViewModel model;
    public final qa.i_2 preferences;
    public final UrlResolver repository;
    public final TimelineParams session;
    public final TextListener analytics;
    public final qo.b_2 theme;
    public final TranslationsRepository colors;
    public final MentionSuggestionPresenter config;
    public final boolean isEnabled;
    public final Resource onSave;
    public final zq.p_2 picker;
    public final zq.o_2 onDismiss;
    /**
     * Not invoked by this class; p1_2.l receives it as its last callback.
     */
    public final Function0 onChange;
    /**
     * For example, 2 is forwarded as c2.s_2.n(3), and 3 stays 3.
     */
    public final int changed;
    /**
     * Passed without the bit 0 change that is applied to changed.
     */
    public final int mask;

    public KudosSettingsContent(CreatePollOrKudosViewModel model, qa.i_2 preferences, 
                              UrlResolver repository, TimelineParams session, 
                              TextListener analytics, qo.b_2 theme, 
                              TranslationsRepository colors, MentionSuggestionPresenter config, 
                              boolean isEnabled, Resource onSave, zq.p_2 picker, 
                              zq.o_2 onDismiss, Function0 onChange, int changed, int mask) {
        this.model = model;
        this.preferences = preferences;
        this.repository = repository;
        this.session = session;
        this.analytics = analytics;
        this.theme = theme;
        this.colors = colors;
        this.config = config;
        this.isEnabled = isEnabled;
        this.onSave = onSave;
        this.picker = picker;
        this.onDismiss = onDismiss;
        this.onChange = onChange;
        this.changed = changed;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        ((Integer) changedArg).intValue();
        // Any int passed to invoke is unboxed and dropped, so invoking again with a different
        // value yields the same call.
        p1_2.l(this.model, this.preferences, this.repository, this.session, this.analytics, this.theme, 
            this.colors, this.config, this.isEnabled, this.onSave, this.picker, this.onDismiss, this.onChange, 
            (Composer) composer, c2.s_2.n(this.changed | 1), c2.s_2.n(this.mask));
        return Unit.INSTANCE;
    }
}
