/*
 * Bridges callback-style results into a coroutine CompletableDeferred. An instance is passed out
 * as an MNConsumer, and when acceptThrows runs, the integer kind picks a branch that casts the
 * input and completes the deferred with a SimpleResult, a PageLoadResult or a raw value. The
 * caller must pick the kind that matches both the callback's input type and the type the awaiting
 * side expects. CompletableDeferred.complete returns false once the deferred is already done, so a
 * second call only repeats side effects such as logging or dialogs.
 */
package app.chat

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.utils.DialogUtil
import helpers.ErrorResults

import java.io.Serializable

import kotlinx.coroutines.CompletableDeferred

import timber.log.Timber

/**
 * Completes [deferred] with the callback value; [kind] selects how the value is turned into a result.
 */
class DeferredCompleter<T : Any>(val deferred: CompletableDeferred<*>, val kind: Int) :
    MNConsumer<T>, Serializable {
    /**
     * Each branch casts input to the type its kind expects, so a mismatched kind throws
     * ClassCastException here and the deferred is never completed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(input: T) {
        // The star-projected deferred is cast to accept Any?, so nothing checks that the completed
        // value fits the awaiting side's type; that match rests entirely on the kind chosen.
        val completable = deferred as CompletableDeferred<Any?>
        when (kind) {
            // Kind 0 hands completion to Conversations instead of completing the deferred here.
            0 -> Conversations.completeWithError(completable, input as CommandError)
            1 -> completable.complete(SimpleResult.Success<_, CommandError>(input as ListData<*>))
            2 -> completable.complete(ErrorResults.toErrorResult<Any?>(input as CommandError, "it", input))
            3 -> completable.complete(SimpleResult.Success<_, CommandError>(input as ListData<*>))
            4 -> completable.complete(ErrorResults.toErrorResult<Any?>(input as CommandError, "it", input))
            5 -> completable.complete(SimpleResult.Success<_, CommandError>(input as ChatMessageData))
            6 -> completable.complete(ErrorResults.toErrorResult<Any?>(input as CommandError, "it", input))
            7 -> completable.complete(SimpleResult.Success<_, CommandError>(input as ListData<*>))
            8 -> completable.complete(ErrorResults.toErrorResult<Any?>(input as CommandError, "it", input))
            9 -> completable.complete(SimpleResult.Success<_, CommandError>(input as String))
            10 -> completable.complete(ErrorResults.toErrorResult<Any?>(input as CommandError, "it", input))
            11 -> {
                // The items are copied into a new List by toList, so the success value is a plain
                // List rather than the ListData wrapper that kinds such as 1 and 3 pass through.
                val items = (input as ListData<*>).items
                completable.complete(SimpleResult.Success<_, CommandError>(items.toList()))
            }
            12 -> {
                // These logging failure branches wrap the same CommandError in
                // SimpleResult.Failure after writing its message at debug level.
                Timber.d("Failed to query for cheers: ${(input as CommandError).message}")
                completable.complete(SimpleResult.Failure<Any?, CommandError>(input))
            }
            13 -> completable.complete(PageLoadResult.Error(input as CommandError))
            14 -> completable.complete(SimpleResult.Success<_, CommandError>(input as MemberData))
            15 -> completable.complete(ErrorResults.toErrorResult<Any?>(input as CommandError, "commandError", input))
            16 -> {
                Timber.d("Successfully fetched similar members...")
                completable.complete(SimpleResult.Success<_, CommandError>(input as ListData<*>))
            }
            17 -> {
                Timber.d("Failed to query for similar members: ${(input as CommandError).message}")
                completable.complete(SimpleResult.Failure<Any?, CommandError>(input))
            }
            18 -> completable.complete(PageLoadResult.Error(input as CommandError))
            19 -> {
                // Kinds 19 and 22 show the error dialog before completing, so the user sees it
                // even if the deferred was already completed.
                DialogUtil.showError(input as CommandError)
                completable.complete(PageLoadResult.Error(input))
            }
            // Kind 20 completes with the bare Boolean, with no result wrapper.
            20 -> completable.complete(input as Boolean)
            21 -> completable.complete(ErrorResults.toErrorResult<Any?>(input as CommandError, "it", input))
            22 -> {
                DialogUtil.showError(input as CommandError)
                completable.complete(PageLoadResult.Error(input))
            }
            23 -> completable.complete(ErrorResults.toErrorResult<Any?>(input as CommandError, "it", input))
            24 -> {
                val items = (input as ListData<*>).items
                completable.complete(SimpleResult.Success<_, CommandError>(items.toList()))
            }
            25 -> {
                Timber.d("Failed to query for locations: ${(input as CommandError).message}")
                completable.complete(SimpleResult.Failure<Any?, CommandError>(input))
            }
            26 -> completable.complete(SimpleResult.Success<_, CommandError>(input as PostData))
            27 -> {
                Timber.d("Failed to query for post: ${(input as CommandError).message}")
                completable.complete(SimpleResult.Failure<Any?, CommandError>(input))
            }
            28 -> completable.complete(ErrorResults.toErrorResult<Any?>(input as CommandError, "it", input))
            else -> {
                Timber.e("Could not perform Live Space presence fetch: ${(input as CommandError).message}")
                completable.complete(PageLoadResult.Error(input))
            }
        }
    }
}
