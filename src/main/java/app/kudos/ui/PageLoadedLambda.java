/*
 * Coroutine body run with an ArticleResult that sets the view model's isUploadingState. It becomes
 * true only when the result holds a Page whose isDisabled flag is false. create stores the
 * incoming argument in scope, and invokeSuspend reads it back from there, so each run must go
 * through create before invokeSuspend.
 */
package app.kudos.ui;

import app.data.ArticleResult;

import c2.d3_2;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;
import com.quaranix.messenger.android.io.persistence.data.Page;

public final class PageLoadedLambda extends sq.m_2 implements zq.n_2 {

    public Object scope;
    public final CreatePollOrKudosViewModel viewModel;

    public PageLoadedLambda(CreatePollOrKudosViewModel viewModel, qq.e_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final qq.e_2 create(Object scope, qq.e_2 completion) {
        PageLoadedLambda lambda = new PageLoadedLambda(viewModel, completion);
        // Without this assignment scope would stay null, and invokeSuspend would fail when it
        // calls getData on it.
        lambda.scope = scope;
        return lambda;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PageLoadedLambda) create((ArticleResult) scope, (qq.e_2) completion)).invokeSuspend(lq.t0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        rq.g_2.getCOROUTINE_SUSPENDED();
        lq.w_2.throwOnFailure($result);
        ArticleResult result = (ArticleResult) this.scope;
        d3_2 isUploadingState = this.viewModel.isUploadingState;
        Page page = (Page) result.getData();
        // A result with no Page gives false, and so does a Page with isDisabled set; only an
        // enabled Page gives true.
        isUploadingState.setValue(sq.b_2.boxBoolean(page != null && !page.isDisabled));
        return lq.t0_2.a;
    }
}
