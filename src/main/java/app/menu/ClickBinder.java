/*
 * Kotlin one-argument callback that fills a menu item row: each call writes the received text into
 * the row's title and replaces the row's click listener with a new one built on the captured
 * fragment, then returns Unit.
 */
package app.menu;

import com.quaranix.messenger.android.databinding.MenuScreenItemViewContentBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * Shows a String in title and makes itemLayout open it; mode decides which
 * MenuClickListener action is attached.
 */
public final class ClickBinder implements Function1<Object, Unit> {
  public final int mode;
  public final MenuScreenItemViewContentBinding viewBinding;
  public final MenuNavigationsFragment viewModel;

  public ClickBinder(MenuScreenItemViewContentBinding fragmentBinding, MenuNavigationsFragment menuNavigationsFragment, int mode) {
    this.mode = mode;
    this.viewBinding = fragmentBinding;
    this.viewModel = menuNavigationsFragment;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Unit invoke(Object argument) {
    Unit unit = Unit.INSTANCE;
    int mode = this.mode;
    MenuNavigationsFragment fragment = this.viewModel;
    MenuScreenItemViewContentBinding uiState = this.viewBinding;
    // Mode 0 attaches a MenuClickListener built with code 6. Every other mode value, not only 1,
    // falls to the default branch and uses code 5. A non-String argument fails the cast with
    // ClassCastException before anything is changed.
    switch (mode) {
      case 0:
        String url = (String) argument;
        uiState.title.setText(url);
        MenuClickListener listener = new MenuClickListener(fragment, 6);
        uiState.itemLayout.setOnClickListener(listener);
        return unit;
      default:
        String url2 = (String) argument;
        uiState.title.setText(url2);
        MenuClickListener listener2 = new MenuClickListener(fragment, 5);
        uiState.itemLayout.setOnClickListener(listener2);
        return unit;
    }
  }
}
