/*
 * Puts four follow-up steps of onboarding and posting into one serializable consumer. Kind picks
 * the branch, and the payload, scope and handler slots hold different objects for each branch.
 * Kind 0 decides whether an authorization result needs membership validation, kind 1 reacts to an
 * internal membership problem, kind 2 opens header video or a full image, and any other kind
 * handles a failed asset upload for a comment. The typed constructors fix the kind and slot order
 * for kinds 1 and 3, while the general one leaves every choice to the caller.
 */
package app.dispatch3

import callbacks.DispatchConsumer
import app.onboarding.callbacks.NavigationAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.chat.fragments.ChatDismissHandler
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.SpaceUpdateBroadcaster
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ImageBoxModel
import com.syrino.android.ui.dialogs.ViewImageDialog

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

// Authorization, membership, header media and comment-upload callbacks; kind picks which one.
class InternalOnboardingFlowConsumer private constructor(
    val kind: Int,
    val flag: Boolean,
    val payload: Any?,
    val scope: Any?,
    val handler: Any?
) : MNConsumer<Any>, Serializable {
    /**
     * General form that takes flag first and kind last. Scope and handler must be Serializable
     * here, unlike in the private primary constructor.
     */
    constructor(
        flag: Boolean,
        payload: Any?,
        scope: Serializable?,
        handler: Serializable?,
        kind: Int
    ) : this(
        kind, flag, payload, scope, handler
    )

    /**
     * Kind 1: payload holds the bundle, scope the coroutine scope used for the broadcast, and
     * handler the subscription handler used for the refresh.
     */
    constructor(
        bundleData: BundleData,
        coroutineScope: CoroutineScope,
        subscriptionHandler: SubscriptionHandler,
        flag: Boolean
    ) : this(
        1, flag, bundleData, coroutineScope, subscriptionHandler
    )

    /**
     * Kind 3: the error consumer goes into scope and the commit action into handler, the reverse
     * of the parameter order. The last branch relies on this placement.
     */
    constructor(
        draftComment: DraftComment,
        flag: Boolean,
        commitAction: DeferredAction,
        errorConsumer: MNConsumer<*>
    ) : this(
        3, flag, draftComment, errorConsumer, commitAction
    )

    override fun acceptThrows(o: Any) {
        when (kind) {
            0 -> {
                val onboardingFlowConsumer = scope as MNConsumer<Any>
                val result = o as AppSessionResult
                if (result.isSuccess) {
                    Timber.d(
                        "User Authorization Success. Checking Membership Status...",
                        *arrayOfNulls(0)
                    )
                    // Validation is skipped only when there is no critical membership problem and
                    // flag is true, and then the result goes straight to the flow consumer.
                    // Otherwise validation runs with the payload model's handler and a kind-4
                    // DispatchConsumer that holds the flow consumer, the result and the handler
                    // action. So flag false always validates.
                    if (!AppSession.membershipStatus.hasCriticalProblem && flag) {
                        Timber.d("Membership Validation skipped", *arrayOfNulls(0))
                        onboardingFlowConsumer.accept(result)
                    } else {
                        App.beginMembershipValidation(
                            (payload as BaseExternalOnboardingComponentFragmentModel).validationHandler,
                            DispatchConsumer(onboardingFlowConsumer, result, handler as MNAction, 4) as MNConsumer<Boolean>
                        )
                    }
                } else {
                    // A failed authorization is passed on as it is, with no membership check.
                    Timber.d("User Authorization Failure. Bubbling Error Result...", *arrayOfNulls(0))
                    onboardingFlowConsumer.accept(result)
                }
            }
            1 -> {
                when (o as InternalMembershipProblem) {
                    // Records the bundle id as pending on the current user and starts the
                    // broadcaster. It then refreshes internal membership status for the bundle,
                    // with NavigationAction(21) and ChatDismissHandler(22) as callbacks.
                    InternalMembershipProblem.STARTING_NEW_INTERNAL_ONBOARDING_SESSION -> {
                        val user = User.current()
                        val bundleData = payload as BundleData
                        user.appendPendingBundle(bundleData.id)
                        val broadcaster = SpaceUpdateBroadcaster(bundleData)
                        val coroutineScope = scope as CoroutineScope
                        // The broadcast runs as its own coroutine, so the refresh below starts
                        // without waiting for it.
                        coroutineScope.launch(
                            block = { broadcaster.broadcast(this) }
                        )
                        InternalOnboarding.membershipStatus.refreshMembershipStatus(
                            handler as SubscriptionHandler, bundleData.id,
                            NavigationAction(21), ChatDismissHandler(22)
                        )
                    }
                    InternalMembershipProblem.NONE -> {
                        InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.COMPLETION)
                    }
                    else -> {
                        // Any other problem calls beginLaunch first. Then flag true begins the
                        // cancel-progress strategy, and false begins the membership-status
                        // strategy.
                        val navigator = InternalOnboarding.navigator
                        navigator.beginLaunch()
                        navigator.beginStrategy(
                            if (flag) InternalOnboardingStrategy.CANCEL_PROGRESS else InternalOnboardingStrategy.MEMBERSHIP_STATUS
                        )
                    }
                }
            }
            2 -> {
                val imageBoxModel = o as ImageBoxModel
                // Flag true plays the header video from scope's data on the fragment held in
                // payload. Flag false shows the image dialog from the URL string held in handler.
                if (flag) {
                    VideoManager.launch(
                        payload as BaseAboutPlanFragment<*>,
                        VideoSource.createFromHeader(scope as HeaderVideoData)
                    )
                } else {
                    FragmentNavigator.showDialog(ViewImageDialog.createUsingUrl(handler as String))
                }
            }
            else -> {
                val commandError = o as CommandError
                Timber.w("Failed to upload pending asset!", *arrayOfNulls(0))
                // If the draft still has content, the commit goes on without the asset after a
                // warning, and flag picks the camera-picture or media-picture text. With no
                // content the commit stops and the error goes to the consumer held in scope.
                if ((payload as DraftComment).hasContent) {
                    Timber.w("Continuing commit without asset...", *arrayOfNulls(0))
                    if (flag) {
                        ToastUtil.showWarning(R.string.warning_failed_to_upload_camera_pic)
                    } else {
                        ToastUtil.showWarning(R.string.warning_failed_to_upload_media_pic)
                    }
                    MNCallback.safeInvoke(handler as DeferredAction)
                } else {
                    Timber.e("Aborting commit. Without the attachment, there is nothing to actually post!", *arrayOfNulls(0))
                    MNCallback.safeInvoke(scope as MNConsumer<Any>, commandError)
                }
            }
        }
    }
}
