package app.comments;

import app.data.ArticleResult;

import com.quaranix.messenger.android.io.persistence.data.Comment;

import kotlinx.coroutines.CoroutineScope;

import lq.t0_2;

/**
 * Coroutine body that deletes the comment carried by the captured ArticleResult.
 */
public final class DeleteCommentLambda extends sq.m_2 implements zq.n_2 {

    public final ArticleResult commentSource;
    public final CommentsViewModel2 repository;

    public DeleteCommentLambda(ArticleResult commentSource, CommentsViewModel2 repository, qq.e_2 completion) {
        super(2, completion);
        this.commentSource = commentSource;
        this.repository = repository;
    }

    @Override
    public final qq.e_2 create(Object scope, qq.e_2 completion) {
        return new DeleteCommentLambda(commentSource, repository, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DeleteCommentLambda) create((CoroutineScope) scope, (qq.e_2) completion)).invokeSuspend(t0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        rq.g_2.getCOROUTINE_SUSPENDED();
        lq.w_2.throwOnFailure($result);
        // The result may hold no data yet, for example while loading or after an error.
        Comment comment = (Comment) commentSource.getData();
        // When the data is null this step does nothing and still returns the unit value, so no
        // delete is attempted.
        if (comment != null) {
            repository.comment.delete(comment);
        }
        return t0_2.a;
    }
}
