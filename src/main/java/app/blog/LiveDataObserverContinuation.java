/*
 * Passes a value supplied when the coroutine starts to the view model's mediaState. create stores
 * its first argument in value on a new instance. invokeSuspend then calls mediaState.n with that
 * value and a LiveDataObserver built from 16 and a ViewModelAction that holds the view model and
 * 4.
 */
package app.blog;

import androidx.lifecycle.o0_2;
import androidx.lifecycle.s0_2;
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.globalsearch.LiveDataObserver;

public final class LiveDataObserverContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; an instance built through the constructor alone keeps it null.
     */
    public Object value;
    public final BlogArticleDetailsViewModel viewModel;

    public LiveDataObserverContinuation(BlogArticleDetailsViewModel blogArticleDetailsViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = blogArticleDetailsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LiveDataObserverContinuation liveDataObserverContinuation = new LiveDataObserverContinuation(this.viewModel, continuation);
        liveDataObserverContinuation.value = obj;
        return liveDataObserverContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LiveDataObserverContinuation liveDataObserverContinuation = (LiveDataObserverContinuation) create((o0_2) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        liveDataObserverContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // The stored value is cast back to o0_2, the same type invoke cast it to before calling
        // create.
        o0_2 o0Var = (o0_2) this.value;
        BlogArticleDetailsViewModel blogArticleDetailsViewModel = this.viewModel;
        s0_2 s0Var = blogArticleDetailsViewModel.mediaState;
        ViewModelAction viewModelAction = new ViewModelAction(blogArticleDetailsViewModel, 4);
        // A new observer and action are built on every run, so two runs pass two separate observer
        // objects to mediaState.n.
        s0Var.n(o0Var, new LiveDataObserver(16, viewModelAction));
        return Unit.INSTANCE;
    }
}
