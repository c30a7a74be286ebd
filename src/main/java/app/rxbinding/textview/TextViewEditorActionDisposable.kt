/*
 * Forwards IME editor actions on a TextView to an RxJava observer when the handled predicate
 * accepts them, and reports the action as consumed in that case. Disposal runs on the main thread
 * and detaches the listener from the view.
 */
package app.rxbinding.textview

import android.view.KeyEvent
import android.widget.TextView
import com.jakewharton.rxbinding3.widget.TextViewEditorActionEvent
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

// kind 0 emits editor action events, any other kind emits the action id
class TextViewEditorActionDisposable(
    private val view: TextView,
    private val observer: Observer<in Any>,
    private val handled: (Any) -> Boolean,
    private val kind: Int
) : MainThreadDisposable(), TextView.OnEditorActionListener {

    override fun onDispose() {
        view.setOnEditorActionListener(null)
    }

    override fun onEditorAction(
        textView: TextView,
        actionId: Int,
        keyEvent: KeyEvent?
    ): Boolean {
        when (kind) {
            0 -> {
                val event = TextViewEditorActionEvent(view, actionId, keyEvent)
                try {
                    // A disposed listener skips the predicate and returns false, leaving the
                    // action to the view.
                    if (!isDisposed && handled(event)) {
                        observer.onNext(event)
                        return true
                    }
                } catch (e: Exception) {
                    observer.onError(e)
                    dispose()
                }

                return false
            }
            else -> {
                try {
                    if (!isDisposed && handled(actionId)) {
                        observer.onNext(actionId)
                        return true
                    }
                } catch (e: Exception) {
                    observer.onError(e)
                    dispose()
                }

                return false
            }
        }
    }
}
