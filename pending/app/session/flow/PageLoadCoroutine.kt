package app.session.flow

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.chat.data.Conversations

/**
 * Fetches the next page of conversations; runs [onComplete] unless the fetch failed,
 * in which case the error goes to [onError].
 */
suspend fun PageLoadCoroutine(
    onComplete: MNAction,
    onError: MNConsumer<CommandError>
) {
    // Load the conversations.
    when (val result = Conversations.fetchNext()) {
        // NoOp counts as completion, same as Success, so only a real error reaches onError and
        // exactly one callback runs.
        PageLoadResult.NoOp -> { onComplete.run() }
        is PageLoadResult.Error -> { onError.accept(result.error) }
        is PageLoadResult.Success -> { onComplete.run() }
    }
}
