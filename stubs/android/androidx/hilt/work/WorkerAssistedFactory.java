package androidx.hilt.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * Stands in for androidx.hilt:hilt-work's WorkerAssistedFactory (not served by the registries this
 * build reaches): creates one worker from WorkManager's context and parameters, the rest of its
 * dependencies coming from the app component.
 */
public interface WorkerAssistedFactory<T extends ListenableWorker> {
    @NonNull
    T create(@NonNull Context appContext, @NonNull WorkerParameters parameters);
}
