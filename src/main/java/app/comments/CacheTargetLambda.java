package app.comments;

import androidx.lifecycle.u0_2;

import app.observers.ObserverLambda;
import app.sync.TopicDestination;
import app.sync.WebSocketTopicSubscription;

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;

import java.util.LinkedHashMap;

import kotlinx.coroutines.CoroutineScope;

import lq.t0_2;

import ut.i0_2;

/**
 * Coroutine body that registers one web socket topic subscription and its observer in the view
 * model, skipping any subscription already held.
 */
public final class CacheTargetLambda extends sq.m_2 implements zq.n_2 {

    public final String itemId;
    public final String itemTitle;
    public final TargetTypeEnum targetType;
    public final TopicDestination settings;
    public final CommentsViewModel2 repository;

    public CacheTargetLambda(String itemId, String itemTitle, TargetTypeEnum targetType,
                             TopicDestination settings, CommentsViewModel2 repository, qq.e_2 completion) {
        super(2, completion);
        this.itemId = itemId;
        this.itemTitle = itemTitle;
        this.targetType = targetType;
        this.settings = settings;
        this.repository = repository;
    }

    @Override
    public final qq.e_2 create(Object scope, qq.e_2 completion) {
        return new CacheTargetLambda(itemId, itemTitle, targetType, settings, repository, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CacheTargetLambda) create((CoroutineScope) scope, (qq.e_2) completion)).invokeSuspend(t0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        rq.g_2.getCOROUTINE_SUSPENDED();
        lq.w_2.throwOnFailure($result);
        t0_2 unit = t0_2.a;
        String itemId = this.itemId;
        // A null or blank id yields no subscription at all; an id of only spaces counts as blank.
        if (itemId == null || i0_2.isBlank(itemId)) return unit;

        String value = targetType.getValue();
        TopicDestination settings = this.settings;
        // The subscription acts as the map key, so repeat calls with equal fields count as
        // duplicates.
        WebSocketTopicSubscription subscription = new WebSocketTopicSubscription(itemTitle, value, itemId, settings);
        CommentsViewModel2 repository = this.repository;
        // Each subscription is observed only once.
        if (repository.observers.containsKey(subscription)) return unit;
        LinkedHashMap observers = repository.observers;
        // The lookup can only return null here because of the containsKey check above, so a new
        // observer is always created.
        u0_2 observer = (u0_2) observers.get(subscription);
        if (observer == null) {
            observer = new ObserverLambda(repository, 10);
        }
        repository.webSocketSubscriptionManager
                .subscribe(subscription).g(observer);
        // The put happens after subscribing, so the registration is recorded only once the
        // subscribe call returns.
        observers.put(subscription, observer);
        return unit;
    }
}
