/*
 * Coroutine body that starts a download of the current file for a given position. It reads the
 * latest value of the view model's fileDetailsLiveData and, if a file id is present, passes
 * $position and the id to the repository's fileDownloadManager. create copies both captured values
 * into a new instance, and invoke creates one and runs it at once; there is no suspension point
 * inside.
 */
package fileDetails;

import com.quaranix.messenger.android.feature.fileDetails.FileDetailsViewModel;
import com.quaranix.messenger.android.io.persistence.data.FileDetails;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.data.FileRepository;
import app.data.ArticleResult;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;

public final class FileDetailsSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FileDetailsViewModel $model;
    public final int $position;

    public FileDetailsSuspendLambda(FileDetailsViewModel fileDetailsViewModel, int i, Continuation continuation) {
        super(2, continuation);
        this.$model = fileDetailsViewModel;
        this.$position = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FileDetailsSuspendLambda(this.$model, this.$position, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileDetailsSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows a failure delivered as the resume value before any work is done.
        ResultKt.throwOnFailure(obj);
        ArticleResult result = (ArticleResult) this.$model.fileDetailsLiveData.getValue();
        if (result != null) {
            FileDetails fileDetails = (FileDetails) result.getData();
            String id = fileDetails != null ? fileDetails.getId() : null;
            FileRepository repository = this.$model.fileDetailsRepository;
            int i = this.$position;
            // A null result, null data or null id all skip the download without reporting
            // anything.
            if (id != null) {
                repository.fileDownloadManager.downloadFile(i, id);
            }
        }
        return Unit.INSTANCE;
    }
}
