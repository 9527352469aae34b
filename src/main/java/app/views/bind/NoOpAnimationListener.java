/*
 * Abstract animation listener with a fixed, empty onAnimationRepeat; subclasses implement only the
 * start and end callbacks.
 */
package app.views.bind;

import android.view.animation.Animation;

public abstract class NoOpAnimationListener
        implements Animation.AnimationListener
{

    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
