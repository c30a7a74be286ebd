/*
 * Turns a TextView's edits into observer emissions through one TextWatcher, with kind choosing
 * which callback emits. Android calls beforeTextChanged, onTextChanged and afterTextChanged in
 * that order for each edit, and disposal on the main thread unregisters the watcher.
 */
package app.rxbinding.textview

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent
import com.jakewharton.rxbinding3.widget.TextViewBeforeTextChangeEvent
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

// kind: 0 = after-change events, 1 = before-change events, 2 = change events, otherwise the text itself
class TextWatcherDisposable(
    private val view: TextView,
    private val observer: Observer<in Any>,
    private val kind: Int
) : MainThreadDisposable(), TextWatcher {

    /**
     * Only kind 0 emits here; every other kind ignores the after-change callback.
     */
    override fun afterTextChanged(s: Editable) {
        when (kind) {
            0 -> {
                val afterTextChangeEvent = TextViewAfterTextChangeEvent(view, s)
                observer.onNext(afterTextChangeEvent)
            }
        }
    }

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
        when (kind) {
            1 -> if (!isDisposed) {
                val beforeTextChangeEvent =
                    TextViewBeforeTextChangeEvent(view, s, start, count, after)
                observer.onNext(beforeTextChangeEvent)
            }
        }
    }

    override fun onDispose() {
        view.removeTextChangedListener(this)
    }

    /**
     * Kind 2 emits a change event with the edit's start, replaced length and new length. Any kind
     * other than 0, 1 or 2 emits the new CharSequence itself, so with kind 3, typing "b" after "a"
     * emits "ab".
     */
    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        when (kind) {
            0, 1 -> Unit
            2 -> if (!isDisposed) {
                val textChangeEvent =
                    TextViewTextChangeEvent(view, s, start, before, count)
                observer.onNext(textChangeEvent)
            }
            else -> if (!isDisposed) {
                observer.onNext(s)
            }
        }
    }
}
