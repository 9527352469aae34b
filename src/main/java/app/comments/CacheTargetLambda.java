/*
 * Coroutine body that starts observing one websocket topic for an item and records the observer in
 * the repository's observers map. invokeSuspend builds a WebSocketTopicSubscription from the
 * title, the target type's value, the id and the destination. It returns early for a blank id or a
 * subscription already in the map. Otherwise it registers a new CommentReactionObserver with
 * observeForever on that subscription's LiveData and stores it under the subscription. The map
 * lives on the repository and is shared with every run, so a later run with an equal subscription
 * finds the entry and stops.
 */
package app.comments;

import androidx.lifecycle.Observer;

import app.sync.TopicDestination;
import app.sync.WebSocketTopicSubscription;

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;

import java.util.LinkedHashMap;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class CacheTargetLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String itemId;
    public final String itemTitle;
    public final TargetTypeEnum targetType;
    public final TopicDestination settings;
    public final CommentsViewModel2 repository;

    public CacheTargetLambda(String itemId, String itemTitle, TargetTypeEnum targetType,
                             TopicDestination settings, CommentsViewModel2 repository, Continuation completion) {
        super(2, completion);
        this.itemId = itemId;
        this.itemTitle = itemTitle;
        this.targetType = targetType;
        this.settings = settings;
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new CacheTargetLambda(itemId, itemTitle, targetType, settings, repository, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CacheTargetLambda) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure($result);
        Unit unit = Unit.INSTANCE;
        String itemId = this.itemId;
        // A null, empty or whitespace-only id returns at once, so no subscription is built and
        // nothing is registered.
        if (itemId == null || StringsKt.isBlank(itemId)) return unit;

        String value = targetType.getValue();
        TopicDestination settings = this.settings;
        WebSocketTopicSubscription subscription = new WebSocketTopicSubscription(itemTitle, value, itemId, settings);
        CommentsViewModel2 repository = this.repository;
        // Each subscription is observed only once.
        if (repository.getObservers().containsKey(subscription)) return unit;
        LinkedHashMap observers = repository.getObservers();
        // The containsKey check above has just failed, so get finds nothing here and a new
        // CommentReactionObserver bound to the repository is created.
        Observer observer = (Observer) observers.get(subscription);
        if (observer == null) {
            observer = new CommentReactionObserver(repository);
        }
        // observeForever attaches without a lifecycle owner, so the observer stays attached until
        // it is removed explicitly; the map entry stored next keeps the reference that removal
        // needs.
        repository.getWebSocketSubscriptionManager()
                .getSubscriptionLiveData(subscription).observeForever(observer);
        observers.put(subscription, observer);
        return unit;
    }
}
