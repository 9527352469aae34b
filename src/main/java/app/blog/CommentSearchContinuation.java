/*
 * Runs a single comment deletion as a coroutine body. The view model and comment id are captured
 * at construction, and create copies them into a fresh instance. invokeSuspend passes the id to
 * the comment DAO wrapper.
 */
package app.blog;

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Removes the deleted comment [targetId] from the stored comments.
 */
public final class CommentSearchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CommentsViewModel viewModel;
    public final String targetId;

    public CommentSearchContinuation(CommentsViewModel commentsViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.viewModel = commentsViewModel;
        this.targetId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CommentSearchContinuation(this.viewModel, this.targetId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CommentSearchContinuation commentSearchContinuation = (CommentSearchContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        commentSearchContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // The id is passed on with no null check, unlike the count check beside it; a null id is
        // left to deleteComment, and no state is posted after the delete.
        this.viewModel.getCommentDaoWrapper().deleteComment(this.targetId);
        return Unit.INSTANCE;
    }
}
