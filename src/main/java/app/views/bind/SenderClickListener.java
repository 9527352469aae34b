/*
 * On click, reports the sender of a timeline item to a SenderCallback. Variant 0 reads storySender
 * and converts it with toSender; every other variant reads senderItem and skips the callback when
 * senderItem is null.
 */
package app.views.bind;

import android.view.View;

import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;

import app.chat.model.TimelineItem;
import timeline.SenderCallback;

public final class SenderClickListener implements View.OnClickListener {
  /**
   * 0 selects the story sender; any other value selects senderItem.
   */
  public final int variant;

  public final SenderCallback callback;

  public final TimelineItem story;

  public SenderClickListener(TimelineItem timelineItem, SenderCallback senderCallback, int variant) {
      this.variant = variant;
      this.story = timelineItem;
      this.callback = senderCallback;
  }

  @Override
  public final void onClick(View view) {
      int n = this.variant;
      switch (n) {
          case 0: {
              SenderCallback senderCallback = this.callback;
              // There is no null check here, so with variant 0 storySender must be set, or the
              // click throws.
              senderCallback.onSenderClick(this.story.storySender.toSender());
              return;
          }
          default: {
              SenderCallback senderCallback = this.callback;
              SenderItemResponse senderItemResponse = this.story.senderItem;
              // A null senderItem makes the click do nothing.
              if (senderItemResponse != null) {
                  senderCallback.onSenderClick(senderItemResponse.toSender());
              }
              return;
          }
      }
  }
}
