/*
 * Checks whether a target has any stored comments and publishes the answer to the comments view
 * model. The target id and type are captured at construction and copied by create. invokeSuspend
 * counts the comments through the comment DAO wrapper and posts a boolean to getHasComments().
 */
package app.blog;

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel;
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CommentCountContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String targetId;
    public final CommentsViewModel viewModel;
    public final TargetTypeEnum targetType;

    public CommentCountContinuation(String str, CommentsViewModel commentsViewModel, TargetTypeEnum targetTypeEnum, Continuation continuation) {
        super(2, continuation);
        this.targetId = str;
        this.viewModel = commentsViewModel;
        this.targetType = targetTypeEnum;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CommentCountContinuation(this.targetId, this.viewModel, this.targetType, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CommentCountContinuation commentCountContinuation = (CommentCountContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        commentCountContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        String str = this.targetId;
        // A null target id skips the count and posts nothing, so hasComments keeps whatever value
        // it had.
        if (str != null) {
            // Any count above zero posts TRUE: a count of 3 gives TRUE, while 0 gives FALSE, as
            // would a negative count.
            if (this.viewModel.getCommentDaoWrapper().getCommentCount(str, this.targetType) > 0) {
                this.viewModel.getHasComments().postValue(Boolean.TRUE);
            } else {
                this.viewModel.getHasComments().postValue(Boolean.FALSE);
            }
        }
        return Unit.INSTANCE;
    }
}
