/*
 * Runs one of three membership operations, each passed the held SubscriptionHandler, and hands the
 * results back through MembershipStatusAction and MembershipStatusConsumer built on the same
 * model. Kind 0 signs out, 1 restores membership, and any other value refreshes status.
 */
package app.onboarding.callbacks

import app.events.UnifiedResponseConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import timber.log.Timber

/** Membership status actions that need a [SubscriptionHandler]; [kind] selects which one runs. */
class MembershipRefreshAction(
    val model: ExternalMembershipStatusFragmentModel,
    val subscriptionHandler: SubscriptionHandler,
    val kind: Int,
) : MNAction, Serializable {

    /**
     * The arguments are in the opposite order to the primary constructor, and kind 2 falls to the
     * else branch, so this always builds a refresh.
     */
    constructor(subscriptionHandler: SubscriptionHandler, model: ExternalMembershipStatusFragmentModel) :
        this(model, subscriptionHandler, 2)

    override fun runThrows() {
        when (kind) {
            0 -> {
                model.signOutButton.markBusy()
                // Consumer kind 3 sets the button back to idle once sign-out reports its Boolean.
                App.signOut(subscriptionHandler, MembershipStatusConsumer(model, 3))
            }
            1 -> {
                model.restoreMembershipButton.markBusy()
                // Action kind 17 (success) and consumer kind 2 (error) both mark the button idle
                // again.
                AppSession.restoreUserMembership(subscriptionHandler, MembershipStatusAction(model, 17), MembershipStatusConsumer(model, 2))
            }
            else -> {
                // On a paid network, success runs action kind 16, which starts EXTERNAL_GATES.
                // Otherwise the code only logs an error, and no callback fires.
                if (Network.current().isPaid()) {
                    AppSession.membershipStatus.refreshMembershipStatus(subscriptionHandler, MembershipStatusAction(model, 16), UnifiedResponseConsumer(8))
                }
                else {
                    Timber.e("Attempting to launch ${ExternalOnboardingStrategy.EXTERNAL_GATES} Routing on a non-paid network.")
                }
            }
        }
    }
}
