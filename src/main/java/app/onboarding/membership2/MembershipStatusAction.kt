/*
 * Runs one membership status screen action on the given fragment model, chosen by opcode from a
 * fixed table. The effects are: starting an onboarding strategy, starting a bypass strategy at
 * plan selection, refreshing status, running the model's action handler, or invoking its status
 * listener. Only opcode 15 reads shared state, the global InternalOnboarding.membershipStatus, to
 * pick a screen. Each branch returns at once, and no branch makes more than one model call.
 */
package app.onboarding.membership2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import java.io.Serializable

// The opcode selects which membership status action runs.
class MembershipStatusAction(@JvmField val model: InternalMembershipStatusFragmentModel, @JvmField val opcode: Int) : MNAction, Serializable {

    override fun runThrows() {
        when (opcode) {
            0 -> {
                model.beginStrategy(InternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL)
                return
            }
            1 -> {
                // Opcodes 1 through 6, 18 and every unlisted value, negatives included, only
                // invoke statusListener.
                model.statusListener.invoke()
                return
            }
            2 -> {
                model.statusListener.invoke()
                return
            }
            3 -> {
                model.statusListener.invoke()
                return
            }
            4 -> {
                model.statusListener.invoke()
                return
            }
            5 -> {
                model.statusListener.invoke()
                return
            }
            6 -> {
                model.statusListener.invoke()
                return
            }
            7 -> {
                model.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION)
                return
            }
            8 -> {
                model.refreshStatus()
                return
            }
            9 -> {
                // Opcodes 9, 10 and 11 behave the same, each going straight to the plan selection
                // screen.
                model.beginBypassStrategy(InternalOnboardingStrategy.LAUNCH_INTERNAL_ONBOARDING, InternalOnboardingScreen.PLAN_SELECTION)
                return
            }
            10 -> {
                model.beginBypassStrategy(InternalOnboardingStrategy.LAUNCH_INTERNAL_ONBOARDING, InternalOnboardingScreen.PLAN_SELECTION)
                return
            }
            11 -> {
                model.beginBypassStrategy(InternalOnboardingStrategy.LAUNCH_INTERNAL_ONBOARDING, InternalOnboardingScreen.PLAN_SELECTION)
                return
            }
            12 -> {
                // Opcodes 12 through 14 all delegate to actionHandler.
                model.actionHandler.run()
                return
            }
            13 -> {
                model.actionHandler.run()
                return
            }
            14 -> {
                model.actionHandler.run()
                return
            }
            15 -> {
                val model = this.model
                // The order of checks matters: a nonpaid bundle wins over a token-gated first
                // plan, which wins over a free first plan. For example, a status that is both
                // nonpaid bundle and token gated lands on PAYMENT_CONFIRMATION. Only the
                // token-gated case reaches WALLET_CONFIRMATION.
                if (InternalOnboarding.membershipStatus.isNonpaidBundle()) {
                    model.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION, InternalOnboardingScreen.PAYMENT_CONFIRMATION)
                    return
                }
                if (InternalOnboarding.membershipStatus.isFirstPlanTokenGated()) {
                    model.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION, InternalOnboardingScreen.WALLET_CONFIRMATION)
                    return
                }
                if (InternalOnboarding.membershipStatus.isFirstPlanFree()) {
                    model.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION, InternalOnboardingScreen.PAYMENT_CONFIRMATION)
                    return
                }
                // A status that matches none of the checks also goes to PAYMENT_CONFIRMATION, so
                // every result except token gating shares that screen.
                model.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION, InternalOnboardingScreen.PAYMENT_CONFIRMATION)
                return
            }
            16 -> {
                // Opcodes 16 and 17 start a strategy without naming a screen.
                model.beginStrategy(InternalOnboardingStrategy.PAID_TAIL)
                return
            }
            17 -> {
                model.beginStrategy(InternalOnboardingStrategy.INTERNAL_GATES)
                return
            }
            18 -> {
                model.statusListener.invoke()
                return
            }
            else -> {
                model.statusListener.invoke()
                return
            }
        }
    }

}
