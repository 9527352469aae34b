/*
 * Composable content that draws ic_arrow_back, with the shared_go_back string as the second
 * argument and the action_color value as the fourth.
 */
package app.ui.screens;

import a2.IconComponents;

import c2.Composer;
import c2.ComposerImpl;

import com.quaranix.beats.engage.android.R;

import cv.StringResources;

import app.persistence.dao.ComposeUpdater;

import lq.Unit;

public final class GoBackIconContent implements zq.Function2 {

    public static final GoBackIconContent INSTANCE = new GoBackIconContent();

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ComposerImpl composerImpl;
        if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
            // Reached only when changed & 3 equals 2 and the composer is skipping; for example,
            // changed 2 or 6 can skip, while 0, 1 or 3 always draw.
            composerImpl.skipToGroupEnd();
        } else {
            IconComponents.icon(ComposeUpdater.painterResource(R.drawable.ic_arrow_back, composer, 6),
                    StringResources.stringResource(R.string.shared_go_back, composer), null,
                    com.bumptech.glide.e_2.l(R.color.action_color, composer), composer, 0, 4);
        }
        return Unit.INSTANCE;
    }
}
