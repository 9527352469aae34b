package app.base;

import app.translations.TranslationsRepository;
import app.translations.TranslationsRepositoryImpl;

import com.quaranix.beats.engage.android.R;
import com.quaranix.messenger.android.feature.contactdetails.report.ReportUserViewModel;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import lq.ResultKt;
import lq.Unit;

import rq.IntrinsicsKt;

import sq.SuspendLambda;

import zq.Function2;

/**
 * Coroutine body that fills the report screen's texts, choosing report or block wording from the
 * view model's reportUserOrPost flag.
 */
public final class ReportUserStateUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ReportUserViewModel viewModel;

    public ReportUserStateUpdate(ReportUserViewModel reportUserViewModel, qq.Continuation continuation) {
        super(2, continuation);
        this.viewModel = reportUserViewModel;
    }

    @Override
    public final qq.Continuation create(Object obj, qq.Continuation continuation) {
        return new ReportUserStateUpdate(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance for this scope and continuation, then runs it at once; the
        // result is always Unit.
        ReportUserStateUpdate reportUserStateUpdate = (ReportUserStateUpdate) create((CoroutineScope) obj, (qq.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        reportUserStateUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object newState;
        ReportUiState reportUiState;
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        ReportUserViewModel reportUserViewModel = this.viewModel;
        // The state is updated with a read, copy and compareAndSet loop, so a concurrent writer
        // forces a retry instead of being overwritten.
        MutableStateFlow mutableStateFlow = reportUserViewModel.mutableState;
        // Retries until the new texts are set atomically.
        do {
            // Each pass must re-read the current value; compareAndSet fails unless the state is
            // still this exact object.
            newState = mutableStateFlow.getValue();
            ReportUiState reportUiState2 = (ReportUiState) newState;
            ReportUserViewModel viewModel = reportUserViewModel;
            TranslationsRepository translationsRepository = viewModel.translationsRepository;
            // true selects the report_user strings; false selects the block_user strings, which
            // still reuse report_user_hint for the hint.
            if (viewModel.reportUserOrPost) {
                HomeViewModel2 homeViewModel2 = reportUiState2.content;
                TranslationsRepositoryImpl rep = (TranslationsRepositoryImpl) translationsRepository;
                reportUiState = ReportUiState.copy(reportUiState2, null, HomeViewModel2.copy(homeViewModel2, null, rep.getString(R.string.report_user_title, new Object[0]), rep.getString(R.string.report_user_question), rep.getString(R.string.report_user_reason), rep.getString(R.string.report_user_hint), rep.getString(R.string.report_user_button), 1), 1);
            } else {
                HomeViewModel2 homeViewModel22 = reportUiState2.content;
                TranslationsRepositoryImpl rep = (TranslationsRepositoryImpl) translationsRepository;
                reportUiState = ReportUiState.copy(reportUiState2, null, HomeViewModel2.copy(homeViewModel22, null, rep.getString(R.string.block_user_title, new Object[0]), rep.getString(R.string.block_user_question), rep.getString(R.string.block_user_reason), rep.getString(R.string.report_user_hint), rep.getString(R.string.block_user_button), 1), 1);
            }
        } while (!mutableStateFlow.compareAndSet(newState, reportUiState));
        return Unit.INSTANCE;
    }
}
