/*
 * Turns a PageLoadResult from a conversation page load into a call on the success or error
 * consumer, so paging results reach MNConsumer callbacks. Both handler types map results the same
 * way.
 */
package app.chat

import androidx.annotation.IntDef
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.chat.data.Conversation

class LoadResultHandler(
    private val onSuccess: MNConsumer<Any>,
    private val conversation: Conversation,
    private val onError: MNConsumer<Any>,
    private val handlerType: Int,
) : Function1<Any, Unit> {

    /**
     * The result must be a PageLoadResult; anything else throws ClassCastException.
     */
    override fun invoke(result: Any) {
        when (handlerType) {
            // NoOp and any non-error result pass the conversation itself to onSuccess; only Error
            // reaches onError, with its error value rather than the result.
            HandlerType.FETCH_NEXT -> when (val loadResult = result as PageLoadResult) {
                PageLoadResult.NoOp -> onSuccess.accept(conversation)
                is PageLoadResult.Error -> onError.accept(loadResult.error)
                else -> onSuccess.accept(conversation)
            }
            else -> when (val loadResult = result as PageLoadResult) {
                PageLoadResult.NoOp -> onSuccess.accept(conversation)
                is PageLoadResult.Error -> onError.accept(loadResult.error)
                else -> onSuccess.accept(conversation)
            }
        }
    }

    @IntDef(
        HandlerType.FETCH_NEXT,
        HandlerType.FETCH_PREVIOUS
    )
    annotation class HandlerType {
        companion object {
            const val FETCH_NEXT: Int = 0
            const val FETCH_PREVIOUS: Int = 1
        }
    }
}
