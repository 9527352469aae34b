/*
 * Reports a sender to a SenderCallback on click after converting it with toSender.
 */
package app.views.bind;

import android.view.View;

import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;

import timeline.SenderCallback;

public final class TimelineSenderClickListener implements View.OnClickListener {
  public final SenderCallback callback;

  public final SenderItemResponse sender;

  /**
   * It is stored but changes nothing, because every variant takes the same branch in onClick.
   */
  public final int variant;

  public TimelineSenderClickListener(SenderItemResponse senderItemResponse, SenderCallback senderCallback, int variant) {
      this.variant = variant;
      this.sender = senderItemResponse;
      this.callback = senderCallback;
  }

  @Override
  public final void onClick(View view) {
      switch (this.variant) {
          case 0:
          case 1:
          case 2:
          default: {
              // A null sender makes the click do nothing instead of calling the callback.
              if (this.sender != null) {
                  this.callback.onSenderClick(this.sender.toSender());
              }
              return;
          }
      }
  }
}
