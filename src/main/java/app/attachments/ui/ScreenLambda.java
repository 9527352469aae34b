/*
 * Holds the inputs of a screen so it can be recomposed later. invoke passes the seven stored UI
 * values, the composer it receives, the adjusted flags and the index to ScreenHost.show, then
 * returns Unit.INSTANCE.
 */
package app.attachments.ui;

import compose.ChangedFlags;
import compose.Composer;

import screen.ScreenHost;

import kotlinx.coroutines.flow.StateFlow;

import core.Unit;

import model.response.DashboardOrderResponseItem;

import functions.Function2;
import functions.NoArgLambda;

public final class ScreenLambda implements Function2 {
   public final StateFlow viewModel;
   public final DashboardOrderResponseItem state;
   public final StateFlow events;
   public final NoArgLambda onBack;
   public final NoArgLambda onRetry;
   public final Function2 onAction;
   public final Function2 onSelect;
   /**
    * Stored as given; only the copy handed to show has its lowest bit set.
    */
   public final int flags;
   public final int index;

   public ScreenLambda(StateFlow viewModel, DashboardOrderResponseItem state, StateFlow events, NoArgLambda onBack, NoArgLambda onRetry, Function2 onAction, Function2 onSelect, int flags, int index) {
      this.viewModel = viewModel;
      this.state = state;
      this.events = events;
      this.onBack = onBack;
      this.onRetry = onRetry;
      this.onAction = onAction;
      this.onSelect = onSelect;
      this.flags = flags;
      this.index = index;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // flags | 1 turns bit 0 on before the update call, so 0 becomes 1 and 8 becomes 9. The
      // changed argument received here is ignored, and the stored flags are used instead.
      ScreenHost.show(this.viewModel, this.state, this.events, this.onBack, this.onRetry, this.onAction, this.onSelect, (Composer)composer, ChangedFlags.updateChangedFlags(this.flags | 1), this.index);
      return Unit.INSTANCE;
   }
}
