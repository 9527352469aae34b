package app.comments;

import app.data.ArticleResult;

import com.quaranix.messenger.android.io.persistence.data.Comment;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that posts the comment carried by the captured ArticleResult as the thread's comment.
 */
public final class DeleteCommentLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ArticleResult commentSource;
    public final CommentsViewModel2 repository;

    public DeleteCommentLambda(ArticleResult commentSource, CommentsViewModel2 repository, Continuation completion) {
        super(2, completion);
        this.commentSource = commentSource;
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new DeleteCommentLambda(commentSource, repository, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DeleteCommentLambda) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure($result);
        // The result may hold no data yet, for example while loading or after an error.
        Comment comment = (Comment) commentSource.getData();
        // When the data is null this step does nothing and still returns the unit value, so no
        // comment is posted.
        if (comment != null) {
            repository.getComment().postValue(comment);
        }
        return Unit.INSTANCE;
    }
}
