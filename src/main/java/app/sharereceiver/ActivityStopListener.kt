/*
 * Clears the share presenter's Rx subscriptions when the presenter's own activity stops, ignoring
 * other activities.
 */
package app.sharereceiver

import android.app.Activity

import app.analytics.ActivityCounter

internal class ActivityStopListener(private val presenter: ShareReceiverPresenter) : ActivityCounter() {
  public override fun onActivityStopped(activity: Activity) {
    if (activity == this.presenter.activity) {
      this.presenter.disposables.clear()
    }
  }
}
