/*
 * Reacts to each ArticleResult it is handed by setting the view model's isUploadingState to
 * whether that result carries a Community not marked inactive. create builds a fresh instance
 * bound to the same view model and stores the incoming value in item; invoke then runs
 * invokeSuspend on that new instance, which reads item back. The body has no suspension point, so
 * it runs to completion at once.
 */
package app.kudos.ui;

import c2.d3_2;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;
import com.quaranix.messenger.android.io.persistence.data.Community;

import data.ArticleResult;

import lq.ResultKt;
import lq.Unit;

import qq.Continuation;

import rq.IntrinsicsKt;

import sq.Boxing;
import sq.SuspendLambda;

import zq.Function2;

public final class CommunityActiveObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; invokeSuspend casts it to ArticleResult.
     */
    public Object item;
    public final CreatePollOrKudosViewModel model;

    public CommunityActiveObserver(CreatePollOrKudosViewModel topModel, Continuation continuation) {
        super(2, continuation);
        this.model = topModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        CommunityActiveObserver observer = new CommunityActiveObserver(this.model, continuation);
        observer.item = value;
        return observer;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // A value that is not an ArticleResult fails here with ClassCastException before any state
        // changes.
        CommunityActiveObserver observer = (CommunityActiveObserver) create((ArticleResult) value, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        observer.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        ArticleResult it = (ArticleResult) this.item;
        d3_2 state = this.model.isUploadingState;
        Community community = (Community) it.getData();
        // A null data payload and an inactive community both give false.
        state.setValue(Boxing.boxBoolean(community != null && !community.inactive));
        return Unit.INSTANCE;
    }
}
