/*
 * Builds an observable of a TextView's editor actions; each subscription on the main thread
 * installs a TextViewEditorActionDisposable that shares the handled predicate and kind.
 */
package app.rxbinding.textview

import android.widget.TextView
import com.jakewharton.rxbinding3.internal.checkMainThread
import io.reactivex.Observable
import io.reactivex.Observer

class TextViewEditorActionObservable(
    private val view: TextView,
    private val handled: (Any) -> Boolean,
    private val kind: Int
) : Observable<Any>() {

    override fun subscribeActual(observer: Observer<in Any>) {
        // Off the main thread, checkMainThread fails the observer and no listener is set.
        if (checkMainThread(observer)) {
            val listener = TextViewEditorActionDisposable(
                view,
                observer, handled, kind
            )
            observer.onSubscribe(listener)
            view.setOnEditorActionListener(listener)
        }
    }
}
