/*
 * No-argument Kotlin callback that sets the view model's loading state to true and returns Unit.
 */
package app.menu;

import com.quaranix.messenger.android.feature.home.menunavigations.MenuNavigationsViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class MenuEnableAction implements Function0 {
  public final int mode;
  public final MenuNavigationsViewModel viewModel;

  public MenuEnableAction(MenuNavigationsViewModel menuNavigationsViewModel, int mode) {
    this.mode = mode;
    this.viewModel = menuNavigationsViewModel;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    int mode = this.mode;
    MenuNavigationsViewModel menuNavigationsViewModel = this.viewModel;
    // Mode 0 and every other value take separate branches, but both set the same Boolean.TRUE.
    // Calling it again leaves the value true.
    switch (mode) {
      case 0:
        menuNavigationsViewModel.getLoadingState().setValue(Boolean.TRUE);
        return unit;
      default:
        menuNavigationsViewModel.getLoadingState().setValue(Boolean.TRUE);
        return unit;
    }
  }
}
