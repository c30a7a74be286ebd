package app.callbacks.handlers

import io.intercom.android.sdk.imageloader.a_2
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Adapts the mapper to an RxJava Function; the mapper's result must be an ObservableSource, or the
 * cast throws.
 */
class ObservableMapper(val mapper: a_2) : Function<Any, ObservableSource<*>> {

    @Throws(Exception::class)
    override fun apply(t: Any): ObservableSource<*> {
        return mapper(t) as ObservableSource<*>
    }
}
