/*
 * Static Rx and callback helpers: no-op actions and consumers, a lifecycle-binding transformer, a
 * scroll-event Observable, and emit helpers that stay silent once the emitter is null or disposed.
 */
package com.syrino.android.presenters.utils

import android.widget.ScrollView
import androidx.annotation.CheckResult
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnScrollChangedEvent
import com.syrino.android.app.callbacks.OnScrollChangedEventObservable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableTransformer
import app.network.callbacks2.LifecycleBindingTransformer

object RxUtil
{
    @JvmStatic
    fun <T> getEmptyConsumer() : MNConsumer<T>
    {
        return MNConsumer { }
    }

    @JvmStatic
    @get:JvmName("emptyActionValue")
    val emptyAction : MNAction get() = MNAction { }

    @JvmStatic
    fun getEmptyAction() : MNAction = emptyAction

    @JvmStatic
    fun <T> bindToLifecycle(
        handler: SubscriptionHandler?): ObservableTransformer<T, T>
    {
        // Unchecked cast that lets one LifecycleBindingTransformer serve any element type.
        return LifecycleBindingTransformer(handler) as ObservableTransformer<T, T>
    }

    @JvmStatic
    @CheckResult
    fun scrollChangedEvent(view: ScrollView?,
                           handler: SubscriptionHandler?): Observable<OnScrollChangedEvent>
    {
        if (view == null)
        {
            // Fails before any Observable is built, so a null view never reaches
            // OnScrollChangedEventObservable.
            throw NullPointerException("view is null when create scrollChangedEvent")
        }
        return OnScrollChangedEventObservable(view, handler)
    }

    @JvmStatic
    fun safeOnError(emitter: ObservableEmitter<*>?, error: Throwable?)
    {
        // Both checks come first; error!! only throws when a live emitter is given a null error.
        if (emitter != null && !emitter.isDisposed)
        {
            emitter.onError(error!!)
        }
    }

    @JvmStatic
    fun <T : Any> safeOnNext(emitter: ObservableEmitter<T>?, value: T)
    {
        if (emitter != null && !emitter.isDisposed)
        {
            emitter.onNext(value)
        }
    }

    @JvmStatic
    val pressBackAction : MNAction = MNAction { }
}
