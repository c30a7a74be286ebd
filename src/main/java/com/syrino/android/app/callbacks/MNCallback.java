/*
 * Static helpers call a possibly null callback of any arity and send every failure to one place,
 * report(). Each overload checks for null first, then calls inside a try. The returning overloads
 * treat a null result the same as a failure and hand back the caller's default, so callers always
 * get a usable value. safeDispatch builds on safeInvoke to move the call onto the main thread.
 */
package com.syrino.android.app.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syrino.android.contexts.MBApplication;

import timber.log.Timber;

/**
 * A consumer that is also the home of the null-safe invokers for every MN callback type:
 * a null callback is skipped (responders and results give back the default instead), and
 * anything a callback throws is logged, reported and handed to the app's uncaught handler,
 * never rethrown to the caller.
 */
public interface MNCallback<T> extends MNConsumer<T> {

    static void safeInvoke(@Nullable MNAction action) {
        if (action == null) return;
        try {
            // Only Exception is caught, so an Error thrown by the callback still escapes to the
            // caller; the same holds for every overload.
            action.run();
        } catch (Exception e) {
            report(e);
        }
    }

    static <T> void safeInvoke(@Nullable MNConsumer<T> consumer, T t) {
        if (consumer == null) return;
        try {
            consumer.accept(t);
        } catch (Exception e) {
            report(e);
        }
    }

    static <T1, T2> void safeInvoke(@Nullable MNBiConsumer<T1, T2> consumer, T1 t1, T2 t2) {
        if (consumer == null) return;
        try {
            consumer.accept(t1, t2);
        } catch (Exception e) {
            report(e);
        }
    }

    static <T1, T2, T3> void safeInvoke(@Nullable MNTriConsumer<T1, T2, T3> consumer, T1 t1, T2 t2, T3 t3) {
        if (consumer == null) return;
        try {
            consumer.accept(t1, t2, t3);
        } catch (Exception e) {
            report(e);
        }
    }

    static <T1, T2, T3, T4> void safeInvoke(@Nullable MNQuadConsumer<T1, T2, T3, T4> consumer, T1 t1, T2 t2, T3 t3, T4 t4) {
        if (consumer == null) return;
        try {
            consumer.accept(t1, t2, t3, t4);
        } catch (Exception e) {
            report(e);
        }
    }

    /**
     * Runs the result callback; a null callback, a null result or a failure give defaultValue.
     */
    static <R> R safeInvoke(@Nullable MNResult<R> result, R defaultValue) {
        if (result == null) return defaultValue;
        try {
            R value = result.run();
            // For example, with default 0 a callback that returns null gives 0, just as a throwing
            // one does.
            return value != null ? value : defaultValue;
        } catch (Exception e) {
            report(e);
            return defaultValue;
        }
    }

    static <R, T1> R safeInvoke(@Nullable MNResponder<R, T1> responder, T1 t1, R defaultValue) {
        if (responder == null) return defaultValue;
        try {
            R value = responder.accept(t1);
            return value != null ? value : defaultValue;
        } catch (Exception e) {
            report(e);
            return defaultValue;
        }
    }

    static <R, T1, T2> R safeInvoke(@Nullable MNBiResponder<R, T1, T2> responder, T1 t1, T2 t2, R defaultValue) {
        if (responder == null) return defaultValue;
        try {
            R value = responder.accept(t1, t2);
            return value != null ? value : defaultValue;
        } catch (Exception e) {
            report(e);
            return defaultValue;
        }
    }

    static <R, T1, T2, T3> R safeInvoke(@Nullable MNTriResponder<R, T1, T2, T3> responder, T1 t1, T2 t2, T3 t3, R defaultValue) {
        if (responder == null) return defaultValue;
        try {
            R value = responder.accept(t1, t2, t3);
            return value != null ? value : defaultValue;
        } catch (Exception e) {
            report(e);
            return defaultValue;
        }
    }

    /**
     * Like safeInvoke, but runs the action on the main thread: at once when called there, else
     * posted to the main looper.
     */
    static void safeDispatch(@Nullable MNAction action) {
        if (action == null) return;
        // Comparing loopers tells whether the current thread is the main thread. A thread without
        // a looper gets null and takes the posting path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            safeInvoke(action);
        } else {
            // A new Handler is made per call. The action runs later, after the caller has
            // returned, so the caller never sees its outcome.
            new Handler(Looper.getMainLooper()).post(() -> safeInvoke(action));
        }
    }

    /**
     * Logs locally, adds a Crashlytics breadcrumb and records the exception, then passes it with
     * the current thread to the app's uncaught handler. All of this happens inside the stack of
     * the code that invoked the callback.
     */
    private static void report(Exception e) {
        Timber.w(e);
        FirebaseCrashlytics.getInstance().log("MNCallback caught exception");
        FirebaseCrashlytics.getInstance().recordException(e);
        MBApplication.handleUncaughtException(Thread.currentThread(), e);
    }
}
