/*
 * Wraps a call to BaseDao.setupScreen in a two-argument callback. The constructor takes eleven
 * screen inputs and two flag words, and invoke passes them in that order together with the
 * composer it receives. Only the first flag word gets its lowest bit forced on; the second goes to
 * ChangedFlags.updateChangedFlags as stored.
 */
package app.attachments.ui;

import compose.ChangedFlags;
import compose.Composer;

import kotlinx.coroutines.flow.StateFlow;

import dao.BaseDao;

import core.Unit;

import model.response.DashboardOrderResponseItem;

import functions.Function1;
import functions.Function2;
import functions.NoArgLambda;

public final class SetupScreenLambda implements Function2 {
   public final DashboardOrderResponseItem viewModel;
   public final StateFlow uiState;
   public final StateFlow events;
   public final NoArgLambda onBack;
   public final NoArgLambda onRetry;
   public final Function2 onAction;
   public final NoArgLambda onSelect;
   public final NoArgLambda onDismiss;
   public final Function1 onConfirm;
   public final NoArgLambda onNavigate;
   public final StateFlow sessionState;
   /**
    * Gets bit 0 set before updateChangedFlags, so 4 becomes 5.
    */
   public final int flagsPrimary;
   /**
    * Goes to updateChangedFlags without the OR, so 4 stays 4.
    */
   public final int flagsSecondary;

   public SetupScreenLambda(DashboardOrderResponseItem viewModel, StateFlow uiState, StateFlow events, NoArgLambda onBack, NoArgLambda onRetry, Function2 onAction, NoArgLambda onSelect, NoArgLambda onDismiss, Function1 onConfirm, NoArgLambda onNavigate, StateFlow sessionState, int flagsPrimary, int flagsSecondary) {
      this.viewModel = viewModel;
      this.uiState = uiState;
      this.events = events;
      this.onBack = onBack;
      this.onRetry = onRetry;
      this.onAction = onAction;
      this.onSelect = onSelect;
      this.onDismiss = onDismiss;
      this.onConfirm = onConfirm;
      this.onNavigate = onNavigate;
      this.sessionState = sessionState;
      this.flagsPrimary = flagsPrimary;
      this.flagsSecondary = flagsSecondary;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The argument order must match setupScreen's parameters. onSelect, onDismiss and onNavigate
      // are all NoArgLambda, so swapping two of them still compiles but wires the wrong handlers.
      BaseDao.setupScreen(this.viewModel, this.uiState, this.events, this.onBack, this.onRetry, this.onAction, this.onSelect, this.onDismiss, this.onConfirm, this.onNavigate, this.sessionState, (Composer)composer, ChangedFlags.updateChangedFlags(this.flagsPrimary | 1), ChangedFlags.updateChangedFlags(this.flagsSecondary));
      return Unit.INSTANCE;
   }
}
