/*
 * Adapts a lambda into an RxJava Function; a result that is not an ObservableSource fails at the
 * cast.
 */
package app.callbacks.handlers

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ObservableMapper(val mapper: (Any) -> Any?) : Function<Any, ObservableSource<*>> {

    @Throws(Exception::class)
    override fun apply(t: Any): ObservableSource<*> {
        return mapper(t) as ObservableSource<*>
    }
}
