/*
 * Wraps one Rx request so that it can be sent, cancelled and sent again. send() stores the
 * caller's callbacks wrapped in DeferredStep objects, a weak reference to the handler and the
 * source, then starts execution through CommandExecutor and keeps the resulting Disposable for
 * cancel(). resend() reuses that stored state, so it only works after send(). The retry fields are
 * read through shouldRetry() and markRetry(). sendWithRetry() fills them in before delegating to
 * send().
 */
package com.syrino.android.app.network;

import androidx.annotation.Nullable;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.constants.ServerErrorPolicy;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import handlers.ProcessSubscriptionHandler;
import handlers.DeferredStep;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class Command<T>
{
    //region Properties
    public WeakReference<SubscriptionHandler> handlerRef;
    public final ServerErrorPolicy errorPolicy;
    /**
     * Used when send() receives no handler.
     */
    public final ProcessSubscriptionHandler fallbackHandler = new ProcessSubscriptionHandler();

    public Observable<T> retrySource;
    public Observable<T> source;
    /**
     * Retries allowed per command; retryCount is never reset here, so the limit spans every send
     * and resend of this object.
     */
    public int retryLimit = 1;
    public int retryCount = 0;
    /**
     * Null means no retry: shouldRetry() returns false for every error code.
     */
    public Integer retryCode = null;

    public DeferredStep onSuccess;
    public DeferredStep onError;

    public boolean active;

    public Disposable disposable;
    //endregion

    public Command()
    {
        this(ServerErrorPolicy.DEFAULT);
    }

    //region Internal Methods
    public Command(ServerErrorPolicy policy)
    {
        this.errorPolicy = policy;
    }

    public ServerErrorPolicy getErrorPolicy()
    {
        return errorPolicy;
    }

    /**
     * The stored DeferredStep is returned as the consumer type; it is null until send() runs.
     */
    public MNConsumer<? super T> getOnSuccess()
    {
        return onSuccess;
    }

    public Observable<T> getRetrySource()
    {
        return retrySource;
    }

    public Observable<T> getSource()
    {
        return this.source;
    }

    public boolean isActive()
    {
        return active;
    }

    public void markRetry()
    {
        this.retryCount++;
    }

    /**
     * Starts the request again with the same handler, source and wrapped callbacks that send()
     * stored. Returns false and logs when the handler has been collected or no source was stored.
     */
    public boolean resend()
    {
        if (handlerRef != null && handlerRef.get() != null)
        {
            if (source != null)
            {
                SubscriptionHandler handler = handlerRef.get();
                SubscriptionHandler nullSafeHandler = handler != null ? handler : fallbackHandler;
                disposable = CommandExecutor.asyncExecute(nullSafeHandler, this, this.onSuccess, this.onError);
                return true;
            }
            else
            {
                Timber.e("Source Observable has expired when trying to resend command.");
            }
        }
        else
        {
            Timber.e("Subscription Handler has expired when trying to resend command.");
        }

        return false;
    }

    public void send(@Nullable SubscriptionHandler handler, Observable<T> source, MNConsumer<T> onSuccess, MNConsumer<CommandError> onError)
    {
        // Set before execution starts and not cleared by cancel().
        active = true;

        // The last argument marks the wrapper as the success (0) or error (1) path
        DeferredStep successHandler = new DeferredStep(this, onSuccess, 0);
        DeferredStep errorHandler = new DeferredStep(this, onError, 1);

        handlerRef = new WeakReference<>(handler);
        this.source = source;
        this.onSuccess = successHandler;
        this.onError = errorHandler;
        SubscriptionHandler nullSafeHandler = handler != null ? handler : fallbackHandler;
        // The returned Disposable replaces any earlier one, so cancel() only affects the latest
        // execution.
        disposable = CommandExecutor.asyncExecute(nullSafeHandler, this, this.onSuccess, this.onError);
    }

    public void sendWithRetry(@Nullable SubscriptionHandler handler, Observable<T> source, MNConsumer<T> onSuccess, MNConsumer<CommandError> onError, Observable<T> retrySource, int retryCode)
    {
        // Stored before send() so the retry settings are already in place when execution begins.
        this.retrySource = retrySource;
        this.retryCode = retryCode;
        send(handler, source, onSuccess, onError);
    }

    public void cancel()
    {
        if (disposable != null)
        {
            disposable.dispose();
        }
    }

    public void setRetryLimit(int retryLimit)
    {
        this.retryLimit = retryLimit;
    }

    /**
     * With retryCode 401 and retryLimit 1: shouldRetry(401) is true while retryCount is 0, false
     * after one markRetry(), and false for any other code.
     */
    public boolean shouldRetry(int errorCode)
    {
        return retryCode != null && retryCode == errorCode && retryCount < retryLimit;
    }
    //endregion
}
