package app.comments;

import kotlinx.coroutines.CoroutineScope;

import lq.t0_2;

/**
 * Coroutine body that hands the captured key to the view model's comment DAO wrapper.
 */
public final class SendStringLambda extends sq.m_2 implements zq.n_2 {

    public final CommentsViewModel2 repository;
    public final String key;

    public SendStringLambda(CommentsViewModel2 repository, String key, qq.e_2 completion) {
        super(2, completion);
        this.repository = repository;
        this.key = key;
    }

    @Override
    public final qq.e_2 create(Object scope, qq.e_2 completion) {
        // The scope argument is dropped; each new instance carries over only the repository, the
        // key and the completion.
        return new SendStringLambda(repository, key, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SendStringLambda) create((CoroutineScope) scope, (qq.e_2) completion)).invokeSuspend(t0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        rq.g_2.getCOROUTINE_SUSPENDED();
        lq.w_2.throwOnFailure($result);
        // Runs once per start; nothing here deduplicates repeated sends of the same key.
        this.repository.commentDaoWrapper.send(key);
        return t0_2.a;
    }
}
