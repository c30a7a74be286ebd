/*
 * Handles one of six success callbacks, chosen by caseId, each using the userId, payload and
 * target fixed at construction. The cases activate a session from a token or from a fetched user,
 * compute overall progress, replace a post's child comments, start a quiz attempt load, or request
 * the next page of nearby space members. The private primary constructor is reached through three
 * public ones: the first always sets case 0, and the other two differ only in argument order.
 * Payload and target are untyped, so each case casts them, and a type mismatch throws
 * ClassCastException when the value arrives.
 */
package app.session.flow

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.MemberData
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.members.screens.SpaceMembersListAdapter
import com.syrino.android.features.members.screens.SpaceMembersListFragment

import app.coursework.QuizAttemptLoader
import app.members.handlers.MembersListFetchConsumer

import java.io.Serializable

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import timber.log.Timber

class SessionActivationConsumer<T> private constructor(private val caseId: Int, private val userId: Long, private val payload: Any?, private val target: Any?) :
    MNConsumer<T>, Serializable {

    constructor(userId: Long, payload: UserTokenData?, target: DeferredSessionAction?) : this(0, userId, payload, target)

    constructor(payload: Any?, userId: Long, target: Any?, caseId: Int) : this(caseId, userId, payload, target)

    constructor(payload: Any?, target: Any?, userId: Long, caseId: Int) : this(caseId, userId, payload, target)

    override fun acceptThrows(value: T) {
        when (caseId) {
            0 -> {
                Timber.d("Injecting new session and activating...")
                // The token is stored under userId before the deferred action is invoked, so the
                // action runs after the token is set.
                AppSession.setUserToken(userId, (payload as UserTokenData).tokenString)
                MNCallback.safeInvoke(target as DeferredSessionAction?)
            }
            1 -> {
                val userData = value as UserData
                Timber.d("User Fetch Successful " + userData.email + " (" + userData.id + ")")
                Timber.d("Activating Saved Session...")

                // SessionNetworkFetchConsumer builds this case with NetworkData as payload and its
                // callback as target. Network and user are set and the intermediate network is
                // cleared before finalizeSession, which reads the token stored for userId, as case
                // 0 does. The state is set last, just before success is reported.
                AppSession.currentNetwork = Network.from(payload as NetworkData)
                AppSession.currentUser = User.from(userData)
                AppSession.clearIntermediateNetwork()
                AppSession.finalizeSession(AppSession.getUserToken(userId))
                AppSession.setState(100)

                MNCallback.safeInvoke(target as MNConsumer<Any?>?, AppSessionResult.success())
            }
            2 -> {
                // target is a Ref.ObjectRef, so its element is read when the value arrives, not at
                // construction; the incoming value itself is unused in this case.
                val totalProgress = (target as Ref.ObjectRef<KalturaGrantData>).element.computeOverallProgress(userId)
                (payload as MNConsumer<Any?>).accept(totalProgress)
            }
            3 -> {
                val comments = value as ListData<CommentData>
                Timber.d("Fetched " + comments.size() + " children comments")
                (payload as PostDetail).replaceChildComments(userId, comments)
                MNCallback.safeInvoke(target as MNAction?)
            }
            4 -> {
                val originalCardModel = payload as ActionCardModel
                // The card is marked busy before the load coroutine is launched in the composite's
                // lifecycleScope.
                originalCardModel.markBusy()
                (target as CourseworkComposite).lifecycleScope.launch(
                    block = QuizAttemptLoader(target, userId, originalCardModel)
                )
            }
            else -> {
                val adapter = target as SpaceMembersListAdapter
                // Requests the adapter's current page with a page size of 10. Results go to
                // MembersListFetchConsumer case 7 and errors to case 1, both bound to the same
                // adapter.
                NetworkPresenter.getSpaceMembersNearYou(
                    payload as SpaceMembersListFragment,
                    userId,
                    adapter.page,
                    10,
                    MembersListFetchConsumer(adapter, 7) as MNConsumer<ListData<MemberData>>,
                    MembersListFetchConsumer(adapter, 1) as MNConsumer<CommandError>
                )
            }
        }
    }
}
