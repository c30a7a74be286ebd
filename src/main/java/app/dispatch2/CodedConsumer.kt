package app.dispatch2

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import timber.log.Timber
import java.io.Serializable

/**
 * Hands a request's result, data or [CommandError], on to [consumer]. Success and error paths of
 * one request share the consumer and are told apart by [code] in the log and by the value's type.
 */
class CodedConsumer<T : Any>(
    private val owner: Any?,
    private val consumer: MNConsumer<*>?,
    private val code: Int
) : MNConsumer<T>, Serializable {

    constructor(code: Int, consumer: MNConsumer<*>?) : this(null, consumer, code)

    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: T) {
        // Only errors are logged. The value is passed on unchanged in both cases.
        if (value is CommandError) {
            Timber.d("Request %d failed: %s", code, value.message)
        }
        // The cast drops the consumer's type, so the consumer receives both data and CommandError
        // values.
        MNCallback.safeInvoke(consumer as MNConsumer<Any?>?, value)
    }
}
