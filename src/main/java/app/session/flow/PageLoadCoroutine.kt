package app.session.flow

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.chat.data.Conversations
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the next page of conversations; runs [onComplete] unless the fetch failed,
 * in which case the error goes to [onError]. Built as a coroutine block for launch; a null
 * callback is skipped.
 */
fun PageLoadCoroutine(
    onComplete: MNAction?,
    onError: MNConsumer<CommandError>?
): suspend CoroutineScope.() -> Unit = {
    // Load the conversations.
    when (val result = Conversations.fetchNext()) {
        // NoOp counts as completion, same as Success, so only a real error reaches onError and
        // exactly one callback runs.
        PageLoadResult.NoOp -> { MNCallback.safeInvoke(onComplete) }
        is PageLoadResult.Error -> { MNCallback.safeInvoke(onError, result.error) }
        is PageLoadResult.Success -> { MNCallback.safeInvoke(onComplete) }
    }
}
