/*
 * One-argument Kotlin callback that writes the received String into the title view of a menu item
 * row binding and returns Unit.
 */
package app.menu;

import com.quaranix.messenger.android.databinding.MenuScreenItemViewContentBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * The mode picks which subtitle callback this instance serves; every mode currently writes the
 * argument into title.
 */
public final class SubtitleBinder implements Function1<Object, Unit> {
  public final int mode;
  public final MenuScreenItemViewContentBinding viewBinding;

  public SubtitleBinder(MenuScreenItemViewContentBinding fragmentBinding, int mode) {
    this.mode = mode;
    this.viewBinding = fragmentBinding;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Unit invoke(Object argument) {
    Unit unit = Unit.INSTANCE;
    int mode = this.mode;
    MenuScreenItemViewContentBinding fragmentBinding = this.viewBinding;
    // Mode 0 and any other value take separate branches that have the same effect. A non-String
    // argument throws ClassCastException at the cast, and the title is left unchanged.
    switch (mode) {
      case 0:
        String subtitle = (String) argument;
        fragmentBinding.title.setText(subtitle);
        return unit;
      default:
        String subtitle2 = (String) argument;
        fragmentBinding.title.setText(subtitle2);
        return unit;
    }
  }
}
