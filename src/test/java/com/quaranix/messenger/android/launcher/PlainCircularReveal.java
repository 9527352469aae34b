package com.quaranix.messenger.android.launcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A view's circular reveal in the start command: a phone runs it on its render thread, which
 * Robolectric's native graphics (that draws the start command's screenshots) lacks, so it never
 * ended and what the app does at its end (a send button turned on) never came. Here it is a plain
 * animator of the radius, which ends on the main looper once its duration has passed, as on a
 * phone; the reveal's circle is not drawn.
 */
@Implements(ViewAnimationUtils.class)
public class PlainCircularReveal {
    @Implementation
    protected static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return ValueAnimator.ofFloat(startRadius, endRadius);
    }
}
