/*
 * A coroutine body that rewrites the report screen's texts inside the view model's state flow,
 * picking report-user or block-user strings by the view model's getReportUserOrPost flag. create
 * copies the captured view model into a fresh instance bound to the given continuation, and invoke
 * builds that instance and runs its invokeSuspend once, which returns Unit without suspending. The
 * state write loops on compareAndSet, so a change made by another writer in between is re-read and
 * rebuilt rather than overwritten. The content's existing message is carried over; only the five
 * display texts are replaced.
 */
package app.base;

import app.data.TranslationsRepository;
import app.data.TranslationsRepositoryImpl;

import com.quaranix.beats.engage.android.R;
import com.quaranix.messenger.android.feature.contactdetails.report.ReportUserViewModel;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import reporting.ReportUserData;

public final class ReportUserStateUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ReportUserViewModel viewModel;

    public ReportUserStateUpdate(ReportUserViewModel reportUserViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = reportUserViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ReportUserStateUpdate(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast, and Unit is returned whatever invokeSuspend yields.
        ReportUserStateUpdate reportUserStateUpdate = (ReportUserStateUpdate) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        reportUserStateUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object newState;
        ReportUiState reportUiState;
        // The suspended marker is fetched but not used, since no step below suspends.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure, before any state is read or
        // written.
        ResultKt.throwOnFailure(obj);
        ReportUserViewModel reportUserViewModel = this.viewModel;
        MutableStateFlow mutableStateFlow = reportUserViewModel.getMutableState();
        // Retries until the new texts are set atomically.
        do {
            // The exact object read here is what compareAndSet later tests, so the write only
            // lands if no one replaced it meanwhile.
            newState = mutableStateFlow.getValue();
            ReportUiState reportUiState2 = (ReportUiState) newState;
            ReportUserViewModel viewModel = reportUserViewModel;
            TranslationsRepository translationsRepository = viewModel.getTranslationsRepository();
            // True takes the report_user strings, false the block_user strings; the hint is
            // report_user_hint in both branches.
            if (viewModel.getReportUserOrPost()) {
                ReportUserData content = reportUiState2.getContent();
                TranslationsRepositoryImpl rep = (TranslationsRepositoryImpl) translationsRepository;
                // All five lookups run again on every lost compareAndSet, because the state is
                // rebuilt from the freshly read value each pass.
                reportUiState = reportUiState2.copy(reportUiState2.getState(), content.copy(content.getMessage(), rep.getStringBlocking(R.string.report_user_title, new Object[0]), rep.getStringBlocking(R.string.report_user_question), rep.getStringBlocking(R.string.report_user_reason), rep.getStringBlocking(R.string.report_user_hint), rep.getStringBlocking(R.string.report_user_button)));
            } else {
                ReportUserData content = reportUiState2.getContent();
                TranslationsRepositoryImpl rep = (TranslationsRepositoryImpl) translationsRepository;
                reportUiState = reportUiState2.copy(reportUiState2.getState(), content.copy(content.getMessage(), rep.getStringBlocking(R.string.block_user_title, new Object[0]), rep.getStringBlocking(R.string.block_user_question), rep.getStringBlocking(R.string.block_user_reason), rep.getStringBlocking(R.string.report_user_hint), rep.getStringBlocking(R.string.block_user_button)));
            }
        } while (!mutableStateFlow.compareAndSet(newState, reportUiState));
        return Unit.INSTANCE;
    }
}
