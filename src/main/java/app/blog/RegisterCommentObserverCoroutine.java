/*
 * Coroutine body that subscribes a comments view model to a web-socket topic for one target. It
 * builds a WebSocketTopicSubscription from the source id, the target type value, the target id and
 * the destination. The view model's observers map, keyed by that subscription, is checked first so
 * the same subscription is not registered twice. The subscription's LiveData comes from the view
 * model's subscription manager and is observed forever, and the map entry records which observer
 * was attached.
 */
package app.blog;

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel;
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;

import kotlinx.coroutines.CoroutineScope;

import app.sync.TopicDestination;
import app.sync.WebSocketTopicSubscription;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import androidx.lifecycle.Observer;

public final class RegisterCommentObserverCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TopicDestination commentTarget;
    public final CommentsViewModel commentsViewModel;
    public final String sourceId;
    public final TargetTypeEnum targetType;
    public final String targetId;

    public RegisterCommentObserverCoroutine(final String targetId, final String sourceId, final TargetTypeEnum targetType, final TopicDestination commentTarget, final CommentsViewModel commentsViewModel, final Continuation continuation) {
        super(2, continuation);
        this.targetId = targetId;
        this.sourceId = sourceId;
        this.targetType = targetType;
        this.commentTarget = commentTarget;
        this.commentsViewModel = commentsViewModel;
    }

    public final Continuation create(final Object o, final Continuation continuation) {
        return new RegisterCommentObserverCoroutine(this.targetId, this.sourceId, this.targetType, this.commentTarget, this.commentsViewModel, continuation);
    }

    public final Object invoke(final Object o, final Object o2) {
        return ((RegisterCommentObserverCoroutine)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(final Object o) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(o);
        final String targetId = this.targetId;
        // A null, empty or whitespace-only target id skips the subscription entirely; for example,
        // "  " returns Unit without touching the view model.
        if (targetId != null && !StringsKt.isBlank(targetId)) {
            final String value = this.targetType.getValue();
            final TopicDestination commentTarget = this.commentTarget;
            final String sourceId = this.sourceId;
            // This object serves as the key for both the map lookups and the subscription manager
            // call.
            final WebSocketTopicSubscription webSocketTopicSubscription = new WebSocketTopicSubscription(sourceId, value, targetId, commentTarget);
            final CommentsViewModel commentsViewModel = this.commentsViewModel;
            // Each subscription is observed only once
            if (commentsViewModel.getObservers().containsKey((Object)webSocketTopicSubscription)) {
                return Unit.INSTANCE;
            }
            androidx.lifecycle.Observer observer;
            // When the map holds no observer for this key, each emitted value is forwarded into
            // the like-events LiveData via setValue.
            if ((observer = (androidx.lifecycle.Observer)commentsViewModel.getObservers().get((Object)webSocketTopicSubscription)) == null) {
                observer = commentsViewModel.getLikeEvents()::setValue;
            }
            // observeForever is not tied to a lifecycle, so the observer stays attached until it
            // is removed explicitly; storing it in the map on the next line keeps a reference to
            // it.
            commentsViewModel.getWebSocketSubscriptionManager().getSubscriptionLiveData(webSocketTopicSubscription).observeForever(observer);
            commentsViewModel.getObservers().put(webSocketTopicSubscription, observer);
        }
        return Unit.INSTANCE;
    }
}
