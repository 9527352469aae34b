package app.menu;

import reflect.KProperty;

import bindings.FragmentBinding;

import core.Unit;

import functions.Function1;

/**
 * Shows a String in subtitleView and makes clickableView open it; mode decides which
 * MenuClickListener action is attached.
 */
public final class ClickBinder implements Function1 {
  public final int mode;
  public final FragmentBinding viewBinding;
  public final MenuNavigationsFragment viewModel;

  public ClickBinder(FragmentBinding fragmentBinding, MenuNavigationsFragment menuNavigationsFragment, int mode) {
    this.mode = mode;
    this.viewBinding = fragmentBinding;
    this.viewModel = menuNavigationsFragment;
  }

  @Override // functions.Function1
  public final Object invoke(Object argument) {
    Unit unit = Unit.INSTANCE;
    int mode = this.mode;
    MenuNavigationsFragment fragment = this.viewModel;
    FragmentBinding uiState = this.viewBinding;
    // The two branches differ only in the listener code: 6 for mode 0 and 5 for any other mode.
    switch (mode) {
      case 0:
        String url = (String) argument;
        KProperty[] propertyDelegates = MenuNavigationsFragment.propertyDelegates;
        uiState.subtitleView.setText(url);
        MenuClickListener listener = new MenuClickListener(fragment, 6);
        // Replaces any listener already set on the view, so the last value bound wins.
        uiState.clickableView.setOnClickListener(listener);
        return unit;
      default:
        String url2 = (String) argument;
        KProperty[] propertyDelegates2 = MenuNavigationsFragment.propertyDelegates;
        uiState.subtitleView.setText(url2);
        MenuClickListener listener2 = new MenuClickListener(fragment, 5);
        uiState.clickableView.setOnClickListener(listener2);
        return unit;
    }
  }
}
