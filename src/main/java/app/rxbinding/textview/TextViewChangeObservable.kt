/*
 * Wraps a TextView's text changes as an RxJava observable whose element type is picked by kind:
 * after-change, before-change or change events for 0, 1 or 2, and the raw text otherwise. Each
 * subscription creates a TextWatcherDisposable with the same kind and hands it to the observer as
 * its disposable before registering it on the view.
 */
package app.rxbinding.textview

import android.widget.TextView
import com.jakewharton.rxbinding3.InitialValueObservable
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent
import com.jakewharton.rxbinding3.widget.TextViewBeforeTextChangeEvent
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent
import io.reactivex.Observer

class TextViewChangeObservable(
    private val view: TextView,
    private val kind: Int
) : InitialValueObservable<Any>() {

    /**
     * The before and change events use zero positions and counts because they describe the current
     * text, not an actual edit.
     */
    override val initialValue: Any
        get() {
            when (kind) {
                0 -> {
                    return TextViewAfterTextChangeEvent(view, view.editableText)
                }
                1 -> {
                    return TextViewBeforeTextChangeEvent(
                        view,
                        view.text,
                        0,
                        0,
                        0
                    )
                }
                2 -> {
                    return TextViewTextChangeEvent(view, view.text, 0, 0, 0)
                }
                else -> {
                    return view.text
                }
            }
        }


    override fun subscribeListener(observer: Observer<in Any>) {
        val listener = TextWatcherDisposable(view, observer, kind)
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }
}
