/*
 * Composable content that draws the back-arrow icon with the shared go-back string; it draws the
 * same thing as GoBackIconContent.
 */
package app.ui.screens;

import a2.IconComponents;

import c2.Composer;
import c2.ComposerImpl;

import com.quaranix.beats.engage.android.R;

import cv.StringResources;

import app.persistence.dao.ComposeUpdater;

import lq.Unit;

public final class GoBackAppBarContent implements zq.Function2 {

    public static final GoBackAppBarContent INSTANCE = new GoBackAppBarContent();

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ComposerImpl composerImpl;
        // Skips when nothing changed and the composer allows skipping.
        if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
            // Reached only when the low two bits equal 2 and getSkipping is true. For example,
            // changed 6 gives 6 & 3 = 2, while 7 gives 3 and goes straight to drawing. The
            // ComposerImpl cast happens only after the bit test passes.
            composerImpl.skipToGroupEnd();
        } else {
            IconComponents.icon(ComposeUpdater.painterResource(R.drawable.ic_arrow_back, composer, 6),
                    StringResources.stringResource(R.string.shared_go_back, composer), null,
                    com.bumptech.glide.e_2.l(R.color.action_color, composer), composer, 0, 4);
        }
        return Unit.INSTANCE;
    }
}
