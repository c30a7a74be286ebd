package com.syrino.android.app.callbacks;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syrino.android.contexts.MBApplication;

import io.reactivex.functions.Action;

import java.io.Serializable;

import timber.log.Timber;

/**
 * It differs from Action, because exceptions thrown from runThrows are caught and reported.
 * In this way we don't need try - catch blocks in every implementation
 */
public interface MNAction extends Action, Serializable {

    /**
     * Implement this instead of run; run catches and reports anything it throws.
     */
    void runThrows() throws Exception;

    @Override
    default void run() {
        try {
            runThrows();
        } catch (Exception e) {
            // The exception is logged, sent to Crashlytics and passed to the app's uncaught
            // handler, but never rethrown to the caller.
            Timber.w(e);
            FirebaseCrashlytics.getInstance().log("MNAction caught exception");
            FirebaseCrashlytics.getInstance().recordException(e);
            MBApplication.handleUncaughtException(Thread.currentThread(), e);
        }
    }

}
