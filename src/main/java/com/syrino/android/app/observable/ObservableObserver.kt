/*
 * Links a data-binding observable's property callbacks to a lifecycle. While the owner is resumed,
 * each property change is passed on to the ObservableCallback, and the listener is detached on
 * pause. The annotated methods run only after this object has been added as a lifecycle observer.
 */
package com.syrino.android.app.observable

import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

@StabilityInferred(parameters = 0)
class ObservableObserver(
    private val observable: BaseObservable,
    private val observer: ObservableCallback
) : LifecycleObserver {

    /**
     * Held in a field so that unregisterObservable removes the same instance that
     * registerObservable added.
     */
    private val propertyCallback =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(
                sender: Observable?,
                propertyId: Int
            ) {
                // Passes the stored observable instead of the nullable sender, so the callback
                // always gets a non-null source.
                observer.onPropertyChanged(observable, propertyId)
            }
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerObservable() {
        observable.addOnPropertyChangedCallback(propertyCallback)
    }

    /**
     * Changes made between pause and the next resume are not delivered.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregisterObservable() {
        observable.removeOnPropertyChangedCallback(propertyCallback)
    }

}
