/*
 * Runs one of three completion actions on the object stored with it, chosen by the int given to
 * the constructor. Type 0 turns off a contact-details view model's loading flag. Type 1 syncs
 * models and then starts a service through a session tracker. Any other type completes a STOMP
 * connection's message and topic streams and then publishes a CLOSED event. The stored object is
 * cast only when run is called, so a mismatch between type and object surfaces then as
 * ClassCastException.
 */
package app.contactdetails;

import android.util.Log;

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsViewModel;

import app.analytics.AppSessionTracker;
import callbacks.CompletionAction;
import connection.ConnectionEvent;
import connection.ConnectionState;
import stomp.StompConnection;

public final class CleanupRunnable implements CompletionAction {
    public final int type;
    public final Object onTranslateViewModel;

    @Override
    public final void run() {
        // Unknown type values such as 2 or -1 all fall to the STOMP branch, so no value is
        // rejected.
        switch (type) {
            case 0: {
                clearLoading(onTranslateViewModel);
                return;
            }
            case 1: {
                stopSession(onTranslateViewModel);
                return;
            }
            default: {
                closeStomp(onTranslateViewModel);
                return;
            }
        }
    }

    private void clearLoading(Object onTranslateViewModel) {
        ContactDetailsViewModel contactDetailsViewModel = (ContactDetailsViewModel) onTranslateViewModel;
        contactDetailsViewModel.isLoading.update(Boolean.FALSE);
    }

    private void stopSession(Object onTranslateViewModel) {
        AppSessionTracker appSessionTracker = (AppSessionTracker) onTranslateViewModel;
        appSessionTracker.modelSyncer.sync();
        appSessionTracker.serviceStarter.start();
    }

    private void closeStomp(Object onTranslateViewModel) {
        StompConnection stompConnection = (StompConnection) onTranslateViewModel;
        Log.d("d", "Stomp disconnected");
        stompConnection.messageStream().onComplete();
        stompConnection.topicStream().onComplete();
        // Both streams are completed before CLOSED is published, so lifecycle observers receive
        // the close only after message and topic subscribers have been told the streams ended.
        stompConnection.lifecycleSubject.onNext(new ConnectionEvent(ConnectionState.CLOSED));
    }

    public CleanupRunnable(Object object, int type) {
        this.type = type;
        this.onTranslateViewModel = object;
    }
}
