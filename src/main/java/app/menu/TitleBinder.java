/*
 * Kotlin one-argument callback for the bottom section of the menu screen. It puts the received
 * String into that binding's title view and returns Unit.
 */
package app.menu;

import com.quaranix.messenger.android.databinding.MenuScreenBottomViewContentBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * One class for three title callbacks selected by mode; each one sets the given String on
 * title.
 */
public final class TitleBinder implements Function1<Object, Unit> {
  public final int mode;
  public final MenuScreenBottomViewContentBinding viewBinding;

  public TitleBinder(MenuScreenBottomViewContentBinding titleRowBinding, int mode) {
    this.mode = mode;
    this.viewBinding = titleRowBinding;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Unit invoke(Object argument) {
    Unit unit = Unit.INSTANCE;
    int mode = this.mode;
    MenuScreenBottomViewContentBinding titleRowBinding = this.viewBinding;
    // Modes 0 and 1 have their own branches, and every other value falls to default. All three run
    // the same cast and setText, so the result does not depend on mode. A non-String argument
    // throws ClassCastException.
    switch (mode) {
      case 0:
        String title = (String) argument;
        titleRowBinding.title.setText(title);
        return unit;
      case 1:
        String title2 = (String) argument;
        titleRowBinding.title.setText(title2);
        return unit;
      default:
        String title3 = (String) argument;
        titleRowBinding.title.setText(title3);
        return unit;
    }
  }
}
