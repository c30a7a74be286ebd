/*
 * Turns an integer kind into one step of the membership status flow. A step either reruns the
 * model's primary or secondary action, refreshes status, or starts an external onboarding
 * strategy, sometimes with a target screen. Instances hold only the model and the kind. Callers
 * choose the kind; for example, MembershipRefreshAction passes 16 after a status refresh and 17
 * after a restore.
 */
package app.onboarding.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragmentModel
import java.io.Serializable

/** Action shared by the membership status screen; [kind] selects which action runs. */
class MembershipStatusAction(
    val model: ExternalMembershipStatusFragmentModel,
    val kind: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            // Kinds 0 to 7 all run primaryAction. Kinds 13 to 15 and 21 run secondaryAction, and
            // kinds 10 to 12 all start PAID_SIGN_UP at PLAN_SELECTION, so callers can use any kind
            // in a group.
            0 -> { model.primaryAction.run() }
            1 -> { model.primaryAction.run() }
            2 -> { model.primaryAction.run() }
            3 -> { model.primaryAction.run() }
            4 -> { model.primaryAction.run() }
            5 -> { model.primaryAction.run() }
            6 -> { model.primaryAction.run() }
            7 -> { model.primaryAction.run() }
            8 -> { model.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION) }
            9 -> { model.refreshStatus() }
            10 -> { model.beginBypassStrategy(ExternalOnboardingStrategy.PAID_SIGN_UP, ExternalOnboardingScreen.PLAN_SELECTION) }
            11 -> { model.beginBypassStrategy(ExternalOnboardingStrategy.PAID_SIGN_UP, ExternalOnboardingScreen.PLAN_SELECTION) }
            12 -> { model.beginBypassStrategy(ExternalOnboardingStrategy.PAID_SIGN_UP, ExternalOnboardingScreen.PLAN_SELECTION) }
            13 -> { model.secondaryAction.run() }
            14 -> { model.secondaryAction.run() }
            15 -> { model.secondaryAction.run() }
            16 -> { model.beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES) }
            // Idles the restore button that MembershipRefreshAction kind 1 marked busy, then
            // starts external onboarding completion.
            17 -> { model.restoreMembershipButton.markIdle(); ExternalOnboarding.navigator.beginCompletion() }
            // The checks run in order and the first match wins. Only a token-gated first plan goes
            // to WALLET_CONFIRMATION, and every other case goes to PAYMENT_CONFIRMATION. For
            // example, a nonpaid bundle whose first plan is also token-gated still goes to
            // PAYMENT_CONFIRMATION, because the first check matches.
            18 -> run {
                when {
                    AppSession.membershipStatus.isNonpaidBundle() ->
                        model.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION, ExternalOnboardingScreen.PAYMENT_CONFIRMATION)

                    AppSession.membershipStatus.isFirstPlanTokenGated() ->
                        model.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION, ExternalOnboardingScreen.WALLET_CONFIRMATION)

                    AppSession.membershipStatus.isFirstPlanFree() ->
                        model.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION, ExternalOnboardingScreen.PAYMENT_CONFIRMATION)

                    else -> model.beginStrategy(
                        ExternalOnboardingStrategy.PLAN_MODIFICATION,
                        ExternalOnboardingScreen.PAYMENT_CONFIRMATION
                    )
                }
            }
            19 -> { model.beginStrategy(ExternalOnboardingStrategy.PAID_TAIL) }
            20 -> { model.beginStrategy(ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL) }
            21 -> { model.secondaryAction.run() }
            else -> { model.beginStrategy(ExternalOnboardingStrategy.DELETE_ACCOUNT) }
        }
    }
}
