/*
 * Holds the arguments of one BaseDao.KudosForm call so the call can be repeated later with a
 * Composer supplied at that time. Each invoke passes the captured objects back unchanged. Among
 * the int values, changed has its lowest bit set and goes through c2.s_2.n, mask also goes through
 * c2.s_2.n, and flags is passed as is.
 */
package app.kudos.ui;

import app.analytics.UrlResolver;

import c2.Composer;

import dao.BaseDao;

import data.TranslationsRepository;

import java.util.List;

import lq.Unit;

import app.membership.TextListener;

import timeline.TimelineParams;

import zq.Function2;

public final class KudosFormContent implements Function2 {
    public final String title;
    public final String subtitle;
    public final List options;
    public final TimelineParams colors;
    public final qa.i_2 preferences;
    public final UrlResolver session;
    public final TextListener analytics;
    public final qo.b_2 theme;
    public final boolean isEnabled;
    public final TranslationsRepository onSave;
    public final List attachments;
    /**
     * Bit 0 is forced on before forwarding: 6 becomes 7, while an odd value such as 5 stays 5.
     */
    public final int changed;
    public final int mask;
    public final int flags;

    public KudosFormContent(String title, String subtitle, List options, TimelineParams colors, 
                          qa.i_2 preferences, UrlResolver session, TextListener analytics, 
                          qo.b_2 theme, boolean isEnabled, TranslationsRepository onSave, 
                          List attachments, int changed, int mask, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.options = options;
        this.colors = colors;
        this.preferences = preferences;
        this.session = session;
        this.analytics = analytics;
        this.theme = theme;
        this.isEnabled = isEnabled;
        this.onSave = onSave;
        this.attachments = attachments;
        this.changed = changed;
        this.mask = mask;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        ((Integer) changedArg).intValue();
        // The incoming int is unboxed only as an Integer check and then ignored; the call always
        // uses the captured changed, mask and flags.
        BaseDao.KudosForm(this.title, this.subtitle, this.options, this.colors, this.preferences, this.session, this.analytics, 
            this.theme, this.isEnabled, this.onSave, this.attachments, (Composer) composer, c2.s_2.n(this.changed | 1), 
            c2.s_2.n(this.mask), this.flags);
        return Unit.INSTANCE;
    }
}
