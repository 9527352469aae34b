/*
 * Packs the inputs of an attachment row into a two-argument callback so the row can be rendered
 * again later. Each invoke passes the stored values to AttachmentRowComposable.render along with
 * the composer it is given. The second invoke argument is not read.
 */
package app.attachments.ui;

import compose.ChangedFlags;
import compose.Composer;

import attachmentrow.AttachmentRowComposable;

import kotlinx.coroutines.flow.StateFlow;

import core.Unit;

import model.response.DashboardOrderResponseItem;

import functions.Function2;
import functions.NoArgLambda;

public final class ActionLambda implements Function2 {
   public final StateFlow state;
   public final DashboardOrderResponseItem viewModel;
   public final StateFlow events;
   public final StateFlow sessionState;
   public final NoArgLambda onAction;
   public final Function2 onBack;
   public final NoArgLambda onSelect;
   public final NoArgLambda onDismiss;
   public final NoArgLambda onConfirm;
   /**
    * Kept as given at construction; invoke builds a changed value from it on every call and never
    * stores the result.
    */
   public final int flags;
   /**
    * Passed to render unchanged as its last argument.
    */
   public final int index;

   public ActionLambda(StateFlow state, DashboardOrderResponseItem viewModel, StateFlow events, StateFlow sessionState, NoArgLambda onAction, Function2 onBack, NoArgLambda onSelect, NoArgLambda onDismiss, NoArgLambda onConfirm, int flags, int index) {
      this.state = state;
      this.viewModel = viewModel;
      this.events = events;
      this.sessionState = sessionState;
      this.onAction = onAction;
      this.onBack = onBack;
      this.onSelect = onSelect;
      this.onDismiss = onDismiss;
      this.onConfirm = onConfirm;
      this.flags = flags;
      this.index = index;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // OR-ing 1 turns on the lowest bit before ChangedFlags.updateChangedFlags gets the value, so
      // flags 6 becomes 7 and flags 7 stays 7. The first argument must be a Composer, or the cast
      // throws ClassCastException.
      AttachmentRowComposable.render(this.state, this.viewModel, this.events, this.sessionState, this.onAction, this.onBack, this.onSelect, this.onDismiss, this.onConfirm, (Composer)composer, ChangedFlags.updateChangedFlags(this.flags | 1), this.index);
      return Unit.INSTANCE;
   }
}
