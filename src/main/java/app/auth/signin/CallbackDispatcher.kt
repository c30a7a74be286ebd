/*
 * Routes a three-value callback to one of four behaviors chosen by kind. Kinds 0 and 1 are
 * debounce guards around a wrapped callback, and kind 2 handles a Google Sign-In result, reporting
 * either a server auth code or a CommandError. Any other kind is a table-of-contents scroll check
 * that tells a header listener whether the list is at its top. target and callback are cast per
 * branch.
 */
package app.auth.signin

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.ui.components.recycler.RecyclerModel
import java.io.Serializable
import timber.log.Timber

class CallbackDispatcher(
    private val target: Any?,
    private val callback: Any?,
    private val kind: Int,
) : MNTriConsumer<Any?, Any?, Any?>, Serializable {

    override fun accept(t: Any?, u: Any?, v: Any?) {
        when (kind) {
            0 -> {
                val debouncer = target as MNDebouncer
                @Suppress("UNCHECKED_CAST")
                val consumer = callback as (Any?, Any?, Any?) -> Unit
                // While pending is set, further calls are dropped, so the consumer runs once at a
                // time.
                if (debouncer.pending) return
                debouncer.pending = true
                consumer(t, u, v)
                // Releasing after the call reopens the guard for the next event.
                debouncer.releasePending()
            }
            1 -> {
                val debouncer = target as MNDebouncer
                @Suppress("UNCHECKED_CAST")
                val action = callback as (Any?, Any?, Any?, Any?) -> Unit
                if (debouncer.pending) return
                debouncer.pending = true
                // This branch does not call releasePending itself, so pending is still set when
                // accept returns.
                action(t, u, v, DebouncedAction(debouncer, 1))
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val onComplete = target as MNConsumer<CommandError>
                @Suppress("UNCHECKED_CAST")
                val onCancel = callback as MNConsumer<String>
                // t and u are only type-checked; the outcome depends on the intent alone.
                t as Int?
                u as Int?
                val intent = v as Intent?

                try {
                    val result = GoogleSignIn.getSignedInAccountFromIntent(intent).getResult(ApiException::class.java)
                    // A missing account or a blank server auth code is treated as a generic client
                    // error.
                    if (result == null || result.serverAuthCode.isNullOrBlank()) {
                        onComplete.accept(CommandError.genericError(ErrorCode.GENERIC_CLIENT_ERROR))
                    } else {
                        onCancel.accept(result.serverAuthCode!!)
                    }
                }
                catch (exception: ApiException) {
                    val statusCodeString = GoogleSignInStatusCodes.getStatusCodeString(exception.statusCode)
                    Timber.d("Failed Google Sign-In: ${exception.statusCode}, $statusCodeString")
                    // Status 12501 is reported as a canceled operation; every other status becomes
                    // a client error carrying its status string.
                    if (exception.statusCode == 12501) {
                        onComplete.accept(CommandError.canceledOperation())
                    } else {
                        onComplete.accept(CommandError.genericClientError(statusCodeString))
                    }
                }
            }
            else -> {
                val dispatcher = target as TableOfContentsComposite
                t as RecyclerModel?
                u as Int?
                v as Int?

                if (dispatcher.hasRecyclerHeader()) {
                    dispatcher.headerVisibilityListener?.accept(
                        (callback as LinearLayoutManager).findFirstVisibleItemPosition() == 0
                    )
                }
            }
        }
    }
}
