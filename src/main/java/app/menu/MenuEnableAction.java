package app.menu;

import com.quaranix.messenger.android.feature.home.menunavigations.MenuNavigationsViewModel;

import core.Unit;

import functions.NoArgLambda;

/**
 * The mode picks which callback this instance serves; both modes currently set loadingState to
 * true.
 */
public final class MenuEnableAction implements NoArgLambda {
  public final int mode;
  public final MenuNavigationsViewModel viewModel;

  public MenuEnableAction(MenuNavigationsViewModel menuNavigationsViewModel, int mode) {
    this.mode = mode;
    this.viewModel = menuNavigationsViewModel;
  }

  @Override // functions.NoArgLambda
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    int mode = this.mode;
    MenuNavigationsViewModel menuNavigationsViewModel = this.viewModel;
    switch (mode) {
      case 0:
        // Both branches push Boolean.TRUE, so this action only ever starts loading and never
        // clears it.
        menuNavigationsViewModel.loadingState.m(Boolean.TRUE);
        return unit;
      default:
        menuNavigationsViewModel.loadingState.m(Boolean.TRUE);
        return unit;
    }
  }
}
