/*
 * Packs eight screen callbacks into one serializable consumer: kind picks the branch, target is
 * cast to the object that branch acts on, and flag changes how the branch behaves. The branches
 * open the camera after a confirmation, roll back a switch after an error, continue social sign-in
 * after an authorization result, show a visibility tip on a story, launch coroutines on
 * conversation and about screens, run an action, and open a plan's company link. The consumed
 * value is also cast per branch, so callers must pair kind, target and value type or the cast
 * throws.
 */
package app.dispatch3

import androidx.lifecycle.lifecycleScope

import app.onboarding.OnboardingStrategyConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.extensions.gone
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationOptionsAction
import com.syrino.android.features.chat.fragments.OpenConversationAction
import com.syrino.android.features.content.shared.LegacyPresenceBarComponent
import com.syrino.android.features.feed.cards.post.StoryComponent
import com.syrino.android.features.feed.cards.post.StoryModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.fragments.BaseInfoFragment
import com.syrino.android.ui.fragments.NavigateToMembersCoroutine
import com.syrino.android.ui.overlays.tips.TipTarget
import com.syrino.android.ui.overlays.tips.TipWithButton
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import kotlinx.coroutines.launch

import timber.log.Timber

// Screen callbacks sharing one target object and one flag; kind picks which one.
class FragmentResultConsumer(
    val target: Any?,
    val flag: Boolean,
    val kind: Int,
) : MNConsumer<Any>, Serializable {
    /**
     * Takes flag before target and builds exactly the same object as the primary constructor.
     */
    constructor(flag: Boolean, target: Any?, kind: Int) : this(
        target, flag, kind
    )

    override fun acceptThrows(o: Any) {
        when (kind) {
            0 -> {
                // The camera opens only on a true value. Flag picks the existing-user camera over
                // the network-creation one. The target listener is wrapped as a kind-0
                // DialogDismissListener, so closing the camera forwards to it.
                if (o as Boolean) {
                    val onDialogDismissListener = target as OnDialogDismissListener
                    FragmentNavigator.showFragment(
                        if (flag) CameraFragment.createForExistingUser(true)
                        else CameraFragment.createForNetworkCreation(),
                        dismissListener = DialogDismissListener(onDialogDismissListener, 0)
                    )
                }
            }
            1 -> {
                // On a command error the branch logs and shows the error, takes the switch out of
                // its busy state, and sets its toggle to the opposite of flag, so flag true leaves
                // it untoggled.
                Timber.w(o as CommandError)
                DialogUtil.showError(o)
                val switchModel = target as SwitchModel
                switchModel.markIdle()
                switchModel.setToggled(!flag)
            }
            2 -> {
                val fragmentModel = target as BaseExternalSocialAuthFragmentModel
                // On success the branch refreshes the membership status, with
                // ConversationOptionsAction and an onboarding strategy consumer as its callbacks.
                // On failure it shows the original error and goes back. Either way
                // authorizationPending is cleared last.
                if ((o as AppSessionResult).isSuccess) {
                    AppSession.membershipStatus.refreshMembershipStatus(
                        fragmentModel.handler,
                        ConversationOptionsAction(fragmentModel, flag, 3),
                        OnboardingStrategyConsumer(fragmentModel, 0) as MNConsumer<CommandError>
                    )
                } else {
                    DialogUtil.showError(o.originalError)
                    fragmentModel.goBack()
                }
                fragmentModel.authorizationPending = false
            }
            3 -> {
                val storyModel = o as StoryModel
                val component = target as StoryComponent?
                val string = MNString.fromStringRes(
                    R.string.visibility_context_tooltip,
                    *arrayOf(
                        component!!.post()!!.owningSpaceTag.name,
                        SpacePrivacy.toUserFacingString(component.post()!!.owningSpaceTag.privacy),
                        Network.current()!!.getSiloName(component.post()!!.owningSpaceTag.toSpaceType())
                    )
                )
                TipWithButton.create(
                    string,
                    TipTarget.fromView(component!!.getRootView())
                ).show()
                // With flag true the tip is shown but the preference is not written.
                if (!flag) {
                    SharedPrefUtil.putBoolean("pref_showed_visibility_context_tooltip", true)
                }
                // The coachmark is hidden whether or not the preference was written.
                component!!.binding().coachmark.gone()
            }
            // Runs OpenConversationAction in the fragment's lifecycle scope, so the work is
            // cancelled with that lifecycle. The fragment is also passed in as the action's
            // target.
            4 -> {
                (target as BaseConversationDetailFragment).lifecycleScope.launch(
                    block = OpenConversationAction(
                        o as Conversation,
                        target,
                        flag
                    )
                )
            }
            5 -> {
                (o as LinkModel?)
                // When flag is true, NavigateToMembersCoroutine is launched with a null second
                // argument in the about fragment's lifecycle scope.
                if (flag) {
                    val fragment = target as BaseAboutFragment<*>
                    fragment.lifecycleScope.launch(
                        block = NavigateToMembersCoroutine(fragment, null)
                    )
                }
            }
            6 -> {
                val legacyPresenceBarComponent = o as LegacyPresenceBarComponent
                // The target action runs only when flag is false.
                if (!flag) {
                    (target as MNAction).run()
                }
            }
            else -> {
                (o as LinkModel?)
                // Only when flag is true is the plan space's company URL logged and opened in a
                // browser.
                if (flag) {
                    val baseAboutPlanFragment = target as BaseAboutPlanFragment<*>
                    Timber.d(
                        "Opening Link: %s", *arrayOf(
                            baseAboutPlanFragment.space.companyUrl
                        )
                    )
                    AppUtil.launchBrowser(baseAboutPlanFragment.space.companyUrl)
                }
            }
        }
    }
}
