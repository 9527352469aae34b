/*
 * A target that can carry comment subscriptions: it exposes ids, a sender id, permissions, a
 * target type, the current subscription flag and a token, and builds a TopicDestination from a
 * boolean.
 */
package app.blog;

import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;

import app.sync.TopicDestination;

public interface SubscribableTarget {
    String getCommentSubscriptionToken();

    String getId();

    PermissionsResponse getPermissions();

    String getRealTargetId();

    String getSenderId();

    boolean getSubscribedForNotifications();

    TargetTypeEnum getTargetType();

    TopicDestination subscriptionDestination(boolean z);
}
