/*
 * Runnable that shows or hides a text view and, when given a nonzero resource id, binds the view's
 * text to live data from the fragment's onboarding view model. Text updates arrive through an
 * observer tied to the fragment's view lifecycle owner, so they stop once that view is destroyed.
 */
package onboard;

import androidx.lifecycle.LiveData;

import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel;
import com.google.android.material.textview.MaterialTextView;

import androidx.lifecycle.LifecycleOwner;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import app.search3.FunctionObserver;
import app.views.bind.MimeTypeUtils;

public final class VisibilityUpdater implements Runnable {
  public final boolean visible;

  public final MaterialTextView view;

  public final ChangePasswordFragment fragment;

  public final int resId;

  public VisibilityUpdater(MaterialTextView view, boolean visible, int resId, ChangePasswordFragment fragment) {
      this.view = view;
      this.visible = visible;
      this.resId = resId;
      this.fragment = fragment;
  }

  @Override
  public final void run() {
      KProperty[] kPropertyArray = ChangePasswordFragment.bindingDelegates;
      // Visibility is applied on every run, whatever the resource id.
      this.view.setVisibility(MimeTypeUtils.toVisibility(this.visible));
      int n = this.resId;
      // A resId of 0 means there is no text binding; only visibility changes.
      if (n != 0) {
          // The fragment's view model must be an OnboardingViewModel, or this cast throws.
          LiveData liveData = ((OnboardingViewModel) this.fragment.getViewModel()).liveText(n);
          // getViewLifecycleOwner throws if the fragment has no view, so run must execute while
          // the view exists.
          LifecycleOwner lifecycleOwner = this.fragment.getViewLifecycleOwner();
          Function1<String, Unit> dispatcher = text -> { this.view.setText(text); return Unit.INSTANCE; };
          // Each run with a nonzero resId registers one more observer on the LiveData that
          // liveText returns.
          liveData.observe(lifecycleOwner, new FunctionObserver(2,dispatcher));
      }
  }
}
