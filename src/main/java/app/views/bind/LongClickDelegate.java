/*
 * Forwards a long click to the MessagesSyncerFactory's performLongClick and returns its result,
 * which tells Android whether the click was consumed.
 */
package app.views.bind;

import android.view.View;

public final class LongClickDelegate implements View.OnLongClickListener {

  public final MessagesSyncerFactory target;

  public LongClickDelegate(MessagesSyncerFactory factory) {
    target = factory;
  }

  @Override
  public final boolean onLongClick(View view) {
    return target.performLongClick();
  }

}
