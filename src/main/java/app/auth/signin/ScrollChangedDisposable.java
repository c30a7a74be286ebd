/*
 * Listener and disposable in one object. It passes a view's scroll changes to an RxJava observer
 * as OnScrollChangedEvent values. Once disposed, it removes itself from the view's
 * ViewTreeObserver.
 */
package app.auth.signin;

import android.view.View;
import android.view.ViewTreeObserver;

import com.syrino.android.app.callbacks.OnScrollChangedEvent;
import com.syrino.android.app.callbacks.OnScrollChangedEventObservable;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ScrollChangedDisposable extends MainThreadDisposable implements ViewTreeObserver.OnScrollChangedListener {
    public final OnScrollChangedEventObservable observable;
    public final View view;
    public final Observer observer;

    public ScrollChangedDisposable(OnScrollChangedEventObservable observable, View view, Observer observer) {
        this.observable = observable;
        this.view = view;
        this.observer = observer;
    }

    @Override
    public final void onDispose() {
        View view = this.view;
        // With no view there is no ViewTreeObserver to remove the listener from.
        if (view != null) {
            view.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
    }

    @Override
    public final void onScrollChanged() {
        // A callback that arrives after disposal is dropped rather than sent to the observer.
        if (isDisposed()) {
            return;
        }
        OnScrollChangedEventObservable onScrollChangedEventObservable = this.observable;
        boolean isViewAvailable = onScrollChangedEventObservable.subscriptionHandler.isViewAvailable();
        Observer observer = this.observer;
        // An event is emitted only while the observable's subscription handler reports the view as
        // available; other scroll changes are skipped, not buffered.
        if (isViewAvailable) {
            observer.onNext(OnScrollChangedEvent.create());
        }
    }
}
