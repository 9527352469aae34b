package app.menu;

import reflect.KProperty;

import bindings.TitleRowBinding;

import core.Unit;

import functions.Function1;

/**
 * One class for three title callbacks selected by mode; each one sets the given String on
 * titleView.
 */
public final class TitleBinder implements Function1 {
  public final int mode;
  public final TitleRowBinding viewBinding;

  public TitleBinder(TitleRowBinding titleRowBinding, int mode) {
    this.mode = mode;
    this.viewBinding = titleRowBinding;
  }

  @Override // functions.Function1
  public final Object invoke(Object argument) {
    Unit unit = Unit.INSTANCE;
    int mode = this.mode;
    TitleRowBinding titleRowBinding = this.viewBinding;
    // All three branches do the same thing; keep them in step unless a mode is meant to differ.
    switch (mode) {
      case 0:
        String title = (String) argument;
        KProperty[] propertyDelegates = MenuNavigationsFragment.propertyDelegates;
        // The cast fails with ClassCastException if the caller passes anything but a String.
        titleRowBinding.titleView.setText(title);
        return unit;
      case 1:
        String title2 = (String) argument;
        KProperty[] propertyDelegates2 = MenuNavigationsFragment.propertyDelegates;
        titleRowBinding.titleView.setText(title2);
        return unit;
      default:
        String title3 = (String) argument;
        KProperty[] propertyDelegates3 = MenuNavigationsFragment.propertyDelegates;
        titleRowBinding.titleView.setText(title3);
        return unit;
    }
  }
}
