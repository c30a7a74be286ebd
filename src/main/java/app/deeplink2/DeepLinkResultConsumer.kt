/*
 * Finishes a deep-link request by acting on a result or error handed to a callback, then usually
 * reporting success or failure through the DeepLinkContext. One serializable class serves many
 * callbacks: the kind number picks the branch, and each branch casts the incoming object to the
 * type it expects, so a mismatched kind and object fails with ClassCastException. Kind 0 handles
 * session activation and also updates DeepLinkManager state and the external onboarding
 * credentials; not every path in it signals the context.
 */
package app.deeplink2

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.data.json.AnnouncementData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.screens.AnnouncementFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class DeepLinkResultConsumer<T : Any>(
    val deepLinkContext: DeepLinkContext,
    // Selects which of the callbacks below this instance performs
    val kind: Int
) : MNConsumer<T>, Serializable {
    @Throws(IllegalAccessException::class)
    override fun acceptThrows(`object`: T) {
        when (kind) {
            0 -> {
                // The MUAT parameter is dropped whether or not activation succeeded.
                val result = `object` as AppSessionResult
                if (deepLinkContext.hasMuatParam())
                {
                    Timber.d("MUAT processed from Deep Link. Removing.")
                    deepLinkContext.clearMuat()
                }

                if (result.isSuccess)
                {
                    Timber.d("Successfully activated session. Performing Network Load...")

                    // On success the link is not handled here. The state becomes BUSY_DEFERRED and
                    // onboarding completion starts, so the link stays deferred.
                    DeepLinkManager.setState(DeepLinkState.BUSY_DEFERRED)

                    deepLinkContext.signalSuccess()

                    ExternalOnboarding.navigator.beginCompletion()
                }
                else if (Network.isCurrent(deepLinkContext.networkId))
                {
                    // Activation failed, but the user is already on the target network. The state
                    // is set to READY and, unless external onboarding is running, the deferred
                    // link is handled now. This branch sends no signal to the context.
                    Timber.d("Could not activate session, but target network is the current Network. Continuing...")

                    DeepLinkManager.setState(DeepLinkState.READY)

                    if (!ExternalOnboarding.isActive())
                    {
                        DeepLinkManager.handleDeferredLink({ }, false, false)
                    }
                }
                else
                {
                    Timber.d("Could not activate session on single-tenant app. We should already be in the sign up flow in external onboarding...")

                    // The credentials are filled from the invite, or else every field is reset to
                    // empty, null or false.
                    val mExternalOnboardingData = ExternalOnboarding.userCredentials

                    // Use the invite data when there is any, otherwise clear the credentials
                    if (!deepLinkContext.inviteData.isEmpty())
                    {
                        mExternalOnboardingData.apply {
                            firstName = deepLinkContext.inviteData.recipientFirstName
                            lastName = deepLinkContext.inviteData.recipientLastName
                            email = deepLinkContext.inviteData.recipientEmail
                            inviteToken = deepLinkContext.inviteData.token
                            invitedUserRole = deepLinkContext.inviteData.role
                            skipNetworkPayment = deepLinkContext.inviteData.skipNetworkPayment
                        }
                    }
                    else
                    {
                        mExternalOnboardingData.apply {
                            firstName = ""
                            lastName = ""
                            email = ""
                            inviteToken = ""
                            invitedUserRole = null
                            skipNetworkPayment = false
                        }
                    }

                    // Links that don't need a session are handled right away.
                    if (!deepLinkContext.requiresUserSession())
                    {
                        // Links that don't need a session run their handler and clear the deferred
                        // link; this path sends no success or error signal.
                        deepLinkContext.invokeHandler()

                        DeepLinkManager.clearDeferredLink()
                    }
                    else
                    {
                        // Links that need a session are signalled as successful. The deferred link
                        // is cleared only when it can be opened in the browser instead, and
                        // otherwise it stays deferred.
                        deepLinkContext.signalSuccess()

                        // Send them to the browser - if it's supported
                        if (deepLinkContext.canLaunchDeepLinkInBrowser())
                        {
                            deepLinkContext.launchInBrowser()

                            DeepLinkManager.clearDeferredLink()
                        }
                    }
                }
            }

            // Kinds 1, 4, 6, 7, 9 to 12, 15, 17, 19, 20, 24, 26 and 27 only pass the CommandError
            // on to the context.
            1 -> deepLinkContext.signalError(`object` as CommandError)

            2 -> {
                // A Boolean result maps true to success and false to an error that carries no
                // CommandError.
                if (`object` as Boolean) deepLinkContext.signalSuccess() else deepLinkContext.signalError()
            }

            3 -> {
                val error = `object` as CommandError
                Timber.e("Could not open post: %s", error.message)
                deepLinkContext.signalError(error)
            }

            4 -> deepLinkContext.signalError(`object` as CommandError)

            5 -> {
                val space = `object` as OwnableSpace
                // Kinds 5 and 8 open a quick-post draft tagged with the space, and kind 8 also
                // sets it up as a question. This happens only if the space allows that content
                // type. Both outcomes signal success, so a missing permission is never reported as
                // an error.
                if (space.canCreate("tip")) {
                    val post = DraftQuickPost.create()
                    post.addTag(Tag.from(space))
                    PostFragment.create(post).show()
                    deepLinkContext.signalSuccess()
                } else {
                    deepLinkContext.signalSuccess()
                }
            }

            6 -> deepLinkContext.signalError(`object` as CommandError)

            7 -> deepLinkContext.signalError(`object` as CommandError)

            8 -> {
                val space = `object` as OwnableSpace
                if (space.canCreate("poll")) {
                    val post = DraftQuickPost.create()
                    post.setupQuestion()
                    post.addTag(Tag.from(space))
                    PostFragment.create(post).show()
                    deepLinkContext.signalSuccess()
                } else {
                    deepLinkContext.signalSuccess()
                }
            }

            9 -> deepLinkContext.signalError(`object` as CommandError)

            10 -> deepLinkContext.signalError(`object` as CommandError)

            11 -> deepLinkContext.signalError(`object` as CommandError)

            12 -> deepLinkContext.signalError(`object` as CommandError)

            13 -> {
                // The announcement screen is shown before success is signalled.
                FragmentNavigator.showFragment(AnnouncementFragment.newInstance(`object` as AnnouncementData))
                deepLinkContext.signalSuccess()
            }

            14 -> {
                val error = `object` as CommandError
                Timber.e("Could not fetch announcement: %s", error.message)
                deepLinkContext.signalError(error)
            }

            15 -> deepLinkContext.signalError(`object` as CommandError)

            16 -> {
                val space = `object` as LiveSpace
                // The live link succeeds even when nothing is broadcasting; in that case the user
                // sees an info dialog instead of the broadcast.
                if (space.isTransmitting) {
                    LiveBroadcastActivity.start(space)
                } else {
                    DialogUtil.showInfo(R.string.live_not_broadcasting_message)
                }
                deepLinkContext.signalSuccess()
            }

            17 -> deepLinkContext.signalError(`object` as CommandError)

            18 -> {
                val error = `object` as CommandError
                Timber.e("Failed to launch about UI for space: %s", error.message)
                deepLinkContext.signalError(error)
            }

            19 -> deepLinkContext.signalError(`object` as CommandError)

            20 -> deepLinkContext.signalError(`object` as CommandError)

            21 -> {
                @Suppress("UNCHECKED_CAST")
                val data = `object` as ListData<MemberData>
                // Only the first referred member is shown. An empty list, like the fetch error in
                // kind 22, clears the ambassador new-level flag on the current user and signals an
                // error.
                if (data.isNotEmpty()) {
                    ReferredUserJoinedFragment.create(data.firstOrDefault(MemberData()) as MemberData).show()
                    deepLinkContext.signalSuccess()
                } else {
                    Timber.d("Current user doesn't have referred members")
                    User.current().clearAmbassadorNewLevelReached()
                    deepLinkContext.signalError()
                }
            }

            22 -> {
                val error = `object` as CommandError
                Timber.d("Could not fetch referred members ${error.message}")
                User.current().clearAmbassadorNewLevelReached()
                deepLinkContext.signalError(error)
            }

            23 -> {
                val error = `object` as CommandError
                Timber.w("Could not fetch Live Space: ${error.message}")
                // A failed Live Space fetch is only logged as a warning and is still reported as
                // success.
                deepLinkContext.signalSuccess()
            }

            24 -> deepLinkContext.signalError(`object` as CommandError)

            25 -> {
                val error = `object` as CommandError
                Timber.e("Could not launch invite: %s", error.message)
                deepLinkContext.signalError(error)
            }

            26 -> deepLinkContext.signalError(`object` as CommandError)

            27 -> deepLinkContext.signalError(`object` as CommandError)

            28 -> {
                // Kind 28 confirms an accepted invite with a toast.
                ToastUtil.showSuccess(R.string.invite_accepted_toast)
                deepLinkContext.signalSuccess()
            }

            else -> {
                // Any kind not handled above, including negatives and values from 29 upward, shows
                // the CommandError as a toast but still reports success.
                ToastUtil.showError(`object` as CommandError)
                deepLinkContext.signalSuccess()
            }
        }
    }
}
