/*
 * Ties an Observable's lifetime to whatever lifecycle the subscription handler can provide. The
 * stream is passed through unchanged when the handler offers none.
 */
package app.network.callbacks2

import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.kotlin.bindToLifecycle
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class LifecycleBindingTransformer(
  private val handler: SubscriptionHandler?
) : ObservableTransformer<Any, Any> {
  override fun apply(observable: Observable<Any>): ObservableSource<Any> {
    var result: Observable<Any> = observable
    // LifecycleProvider is checked first, so a handler that is also a BaseComponent binds to its
    // own lifecycle, not its root view.
    if (handler is LifecycleProvider<*>) {
      result = result.bindToLifecycle(handler)
    } else if (handler is BaseComponent<*, *>) {
      val view = handler.rootView
      result = result.bindToLifecycle(view)
    }

    // A null handler, or one of neither kind, gets the original stream back without lifecycle
    // binding.
    return result
  }
}
