package app.menu;

import reflect.KProperty;

import bindings.FragmentBinding;

import core.Unit;

import functions.Function1;

/**
 * The mode picks which subtitle callback this instance serves; every mode currently writes the
 * argument into subtitleView.
 */
public final class SubtitleBinder implements Function1 {
  public final int mode;
  public final FragmentBinding viewBinding;

  public SubtitleBinder(FragmentBinding fragmentBinding, int mode) {
    this.mode = mode;
    this.viewBinding = fragmentBinding;
  }

  @Override // functions.Function1
  public final Object invoke(Object argument) {
    Unit unit = Unit.INSTANCE;
    int mode = this.mode;
    FragmentBinding fragmentBinding = this.viewBinding;
    // Both branches are identical, so changing one without the other makes the modes behave
    // differently.
    switch (mode) {
      case 0:
        String subtitle = (String) argument;
        KProperty[] propertyDelegates = MenuNavigationsFragment.propertyDelegates;
        // The argument must be a String or the cast throws ClassCastException.
        fragmentBinding.subtitleView.setText(subtitle);
        return unit;
      default:
        String subtitle2 = (String) argument;
        KProperty[] propertyDelegates2 = MenuNavigationsFragment.propertyDelegates;
        fragmentBinding.subtitleView.setText(subtitle2);
        return unit;
    }
  }
}
