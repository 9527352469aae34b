/*
 * Composable content that draws the ic_search icon, with an empty string as its second argument
 * and 0L as its fourth.
 */
package app.ui.screens;

import a2.IconComponents;

import c2.Composer;
import c2.ComposerImpl;

import com.quaranix.beats.engage.android.R;

import app.persistence.dao.ComposeUpdater;

import lq.Unit;

public final class SearchIconContent implements zq.Function2 {

    public static final SearchIconContent INSTANCE = new SearchIconContent();

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ComposerImpl composerImpl;
        if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
            // Reached only when changed & 3 equals 2 and the composer is skipping; every other
            // case draws the icon.
            composerImpl.skipToGroupEnd();
        } else {
            IconComponents.icon(ComposeUpdater.painterResource(R.drawable.ic_search, composer, 6), "", null, 0L, composer, 48, 12);
        }
        return Unit.INSTANCE;
    }
}
