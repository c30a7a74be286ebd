/*
 * RxJava Observable that emits an OnScrollChangedEvent when the view's tree reports a scroll
 * change. Each subscription creates a ScrollChangedDisposable, which serves as both the observer's
 * disposable and the view tree's scroll listener. Subscribing must happen on the main thread.
 */
package com.syrino.android.app.callbacks;

import app.auth.signin.ScrollChangedDisposable;

import android.annotation.SuppressLint;
import android.view.View;

import com.jakewharton.rxbinding3.internal.Preconditions;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class OnScrollChangedEventObservable extends Observable<OnScrollChangedEvent> {
    public final View view;
    public final SubscriptionHandler subscriptionHandler;

    public OnScrollChangedEventObservable(View view, SubscriptionHandler subscriptionHandler) {
        this.view = view;
        this.subscriptionHandler = subscriptionHandler;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void subscribeActual(Observer<? super OnScrollChangedEvent> observer) {
        // Off the main thread, the rxbinding check sends an error to the observer and returns
        // false, so no listener is registered.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        // The disposable gets this observable as well as the view and observer.
        ScrollChangedDisposable disposable = new ScrollChangedDisposable(this, view, observer);
        // onSubscribe runs before the listener is added, so the observer holds the disposable
        // before any event can arrive.
        observer.onSubscribe(disposable);
        this.view.getViewTreeObserver().addOnScrollChangedListener(disposable);
    }

}
