/*
 * One-argument callback whose mode chooses both the target type and the action. Modes 0 and 1 end
 * a session through SessionManager.clearSession, for a Unit result and a Throwable respectively.
 * Any other mode shows a String in the settings screen's text view.
 */
package app.session;

import android.widget.TextView;

import com.quaranix.messenger.android.feature.settings.SettingsActivity;

import reflect.KProperty;

import bindings.SettingsBinding;

import core.Unit;

import functions.Function1;

public final class TextBindingAction implements Function1 {
  public final int mode;
  public final boolean showLoading;
  public final Object viewModel;

  public TextBindingAction(boolean showLoading, int mode, Object target) {
    this.mode = mode;
    this.viewModel = target;
    this.showLoading = showLoading;
  }

  @Override // functions.Function1
  public final Object invoke(Object argument) {
    Unit unit = Unit.INSTANCE;
    int mode = this.mode;
    Object target = this.viewModel;
    boolean defaultFlag = false;
    boolean showLoading = this.showLoading;
    switch (mode) {
      case 0:
        Unit result = (Unit) argument;
        // The default flag (false) stands for the offline hint; this.showLoading is passed as
        // clearEncryptedData, the flag that logoutRequest was given.
        ((SessionManager) target).clearSession(defaultFlag, showLoading);
        return unit;
      case 1:
        // The throwable is not inspected, so a failure clears the session exactly as a success
        // does.
        Throwable throwable = (Throwable) argument;
        ((SessionManager) target).clearSession(defaultFlag, showLoading);
        return unit;
      default:
        String text = (String) argument;
        SettingsBinding binding = (SettingsBinding) target;
        KProperty[] propertyDelegates = SettingsActivity.bindingProperties;
        TextView versionView = binding.textView;
        // 8 and 0 are View.GONE and View.VISIBLE. showLoading set to true hides the view and false
        // shows it; the text is set either way.
        int visibility = 8;
        if (!showLoading) {
            visibility = 0;
        }
        versionView.setVisibility(visibility);
        versionView.setText(text);
        return unit;
    }
  }
}
