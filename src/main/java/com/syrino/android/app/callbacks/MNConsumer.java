package com.syrino.android.app.callbacks;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syrino.android.contexts.MBApplication;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.Serializable;

import timber.log.Timber;

/**
 * It differs from Consumer, because we can throw exception from acceptThrows
 * and we don't need try-catch block in every accept method
 * When we extend this interface we need to implement acceptThrows() method instead of accept()
 * */
public interface MNConsumer<T> extends Consumer<T>, Serializable {

    /**
     * Implement this instead of accept; accept catches and reports anything it throws.
     */
    void acceptThrows(@NonNull T t) throws Exception;

    @Override
    default void accept(@NonNull T t) {
        try {
            acceptThrows(t);
        } catch (Exception e) {
            // The exception is logged, sent to Crashlytics and passed to the app's uncaught
            // handler, so the caller's stream never sees it.
            Timber.w(e);
            FirebaseCrashlytics.getInstance().log("MNConsumer caught exception");
            FirebaseCrashlytics.getInstance().recordException(e);
            MBApplication.handleUncaughtException(Thread.currentThread(), e);
        }
    }
}
