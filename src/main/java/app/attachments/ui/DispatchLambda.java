/*
 * Holds off one of three composable calls behind a two-argument callback. The stored type picks
 * the call, which gets the stored target, the invoking composer and the stored flags with bit 0
 * set. It returns Unit.INSTANCE.
 */
package app.attachments.ui;

import compose.ChangedFlags;
import compose.Composer;

import androidx.lifecycle.p1_2;

import app.dashboard.jobs.TimeoffUiModel;
import app.settings.ui.ImageInit;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;

import core.Unit;

import functions.Function2;

public final class DispatchLambda implements Function2 {
   // Selects which composable this lambda renders.
   public final int type;
   public final Object target;
   public final int flags;

   public DispatchLambda(Object target, int flags, int type) {
      super();
      this.type = type;
      this.target = target;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Unit result = Unit.INSTANCE;
      // Type 0 shows the time-off summary and type 1 the detail, and both cast target to
      // TimeoffUiModel. Any other value, such as 2 or -1, casts target to
      // CreatePollOrKudosViewModel for p1_2.m. A target of the wrong class throws
      // ClassCastException.
      switch(this.type) {
      case 0:
         ImageInit.showTimeoffSummary((TimeoffUiModel)this.target, (Composer)composer, ChangedFlags.updateChangedFlags(this.flags | 1));
         break;
      case 1:
         ImageInit.showTimeoffDetail((TimeoffUiModel)this.target, (Composer)composer, ChangedFlags.updateChangedFlags(this.flags | 1));
         break;
      default:
         p1_2.m((CreatePollOrKudosViewModel)this.target, (Composer)composer, ChangedFlags.updateChangedFlags(this.flags | 1));
      }

      return result;
   }
}
