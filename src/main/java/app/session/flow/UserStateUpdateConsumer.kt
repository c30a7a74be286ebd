/*
 * Handles the result of one of six user-related requests chosen by caseId, updating AppSession or
 * the current User before forwarding the value. Case 0 turns a session-termination error into an
 * AppSessionResult, and case 1 forwards an error unchanged. The remaining cases update role or
 * comment flags on User.current() and forward the received data as is. The same bundleId is passed
 * to different calls depending on the case.
 */
package app.session.flow

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import com.syrino.android.features.midetec.data.SolmeBexMicroWithRoleData

import java.io.Serializable

import timber.log.Timber

class UserStateUpdateConsumer<T>(
    private val bundleId: Long,
    callback: MNConsumer<*>,
    val caseId: Int,
) : MNConsumer<T>, Serializable {
    @Suppress("UNCHECKED_CAST")
    private val callback = callback as MNConsumer<Any?>

    override fun acceptThrows(value: T) {
        when (caseId) {
            0 -> {
                val commandError = value as CommandError
                // Status 498 or 404 counts as already terminated: the session for bundleId is
                // cleaned up locally and success is reported. Any other error becomes a general
                // failure.
                if (commandError.isAnyOfStatus(498, 404)) {
                    Timber.d("Session Already Terminated!")
                    AppSession.cleanUpTerminatedSession(bundleId)
                    MNCallback.safeInvoke(callback, AppSessionResult.success())
                } else {
                    Timber.d("Session Termination Failure: " + commandError.message)
                    MNCallback.safeInvoke(callback, AppSessionResult.generalFailure(commandError))
                }
            }
            1 -> {
                val commandError = value as CommandError
                Timber.e("Failed to cancel Internal Membership Status for bundleId: $bundleId")
                callback.accept(commandError)
            }
            2 -> {
                val listData = value as ListData<*>
                // Roles are toggled only when bundleId matches the current user's id; the list is
                // forwarded to the callback either way.
                if (User.current().id == bundleId) {
                    for (item in listData.items as List<SolmeBexMicroWithRoleData>) {
                        User.current().toggleSolmeBexRole(item.id, item.role)
                    }
                }
                callback.accept(listData)
            }
            3 -> {
                val commentData = value as CommentData
                User.current().toggleCommentedOnPost(bundleId, true)
                callback.accept(commentData)
            }
            4 -> {
                val commentData = value as CommentData
                User.current().toggleRepliedToComment(bundleId, true)
                callback.accept(commentData)
            }
            else -> {
                val userData = value as UserData
                // The role comes from the fetched user's membership and is toggled against
                // bundleId before the user data is forwarded.
                User.current().toggleSolmeBexRole(bundleId, userData.membership.role)
                callback.accept(userData)
            }
        }
    }
}
