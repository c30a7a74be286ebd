/*
 * Forwards a result to onSuccess or onFailure after checking its type, with the check picked by
 * kind. Kinds 0 to 2 accept only a narrower space type and report CommandError.genericError() for
 * anything else. Any other kind takes a MobileAccessToken and passes on its token string, or
 * reports a bad response when the token is empty. Every branch casts o first, so input of the
 * wrong type throws before either callback runs.
 */
package app.space.access

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.MobileAccessToken
import com.syrino.android.data.json.SearchResultData
import java.io.Serializable
import timber.log.Timber

class BranchConsumer(val onSuccess: MNConsumer<Any?>, val onFailure: MNConsumer<Any?>, val kind: Int) : MNConsumer<Any?>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(o: Any?) {
        when(kind) {
            0 -> {
                val ownableSpace = o as OwnableSpace
                // Only a SolmeBex passes; any other OwnableSpace reports a generic error.
                if (ownableSpace is SolmeBex) {
                    onSuccess.accept(ownableSpace)
                } else {
                    onFailure.accept(CommandError.genericError())
                }
            }

            1 -> {
                // Example: a Space that is not an OwnableSpace goes to onFailure with a generic
                // error.
                val space = o as Space
                if (space is OwnableSpace) {
                    onSuccess.accept(space)
                } else {
                    onFailure.accept(CommandError.genericError())
                }
            }

            2 -> {
                val searchResultData = o as SearchResultData
                if (searchResultData.isSolmeBex()) {
                    // onSuccess receives the solmeBex inside the search result, not the result
                    // itself.
                    onSuccess.accept(searchResultData.solmeBex)
                } else {
                    onFailure.accept(CommandError.genericError())
                }
            }

            else -> {
                val mobileAccessToken = o as MobileAccessToken
                // An empty token counts as a failure, even though the fetch itself succeeded.
                if (mobileAccessToken.isNotEmpty()) {
                    Timber.d("Fetched MUAT")
                    // This branch calls through MNCallback.safeInvoke rather than accept, and it
                    // passes on the token string, not the token object.
                    MNCallback.safeInvoke(onSuccess, mobileAccessToken.tokenString)
                } else {
                    Timber.e("Fetch was successful but server returned an empty token!")
                    MNCallback.safeInvoke(onFailure, CommandError.badResponse())
                }
            }
        }
    }
}
