/*
 * Turns a membership diagnosis of the signed-in user into one status step and a set of action
 * buttons. refreshStatus hides the primary, secondary and restore buttons and asks
 * AppSession.membershipStatus to diagnose. A result reaches applyMembershipProblem through the
 * companion's handleMembershipProblem. Each problem case fills the step through setStatus and the
 * buttons through setPrimary or setSecondary, which also replace the stored actions. NONE and
 * nonpaid pending-payment results skip the layout and leave the screen through the navigator or a
 * strategy.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus

import app.onboarding.callbacks.MembershipRefreshAction
import app.onboarding.callbacks.MembershipStatusAction
import app.onboarding.callbacks.MembershipStatusConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnLightOutlineButtonStyle
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem.*
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepModel
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles.ExternalMembershipStatusStepComponentDefaultStyle
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles.ExternalMembershipStatusStepComponentErrorStyle
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles.ExternalMembershipStatusStepComponentStyle
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles.ExternalMembershipStatusStepComponentUnstartedStyle
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * Membership status screen of external onboarding: it diagnoses why the signed in user is not a
 * member yet, shows that as one status step, and points the primary and secondary buttons at what
 * resolves it.
 */
class ExternalMembershipStatusFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler) {

    /**
     * The companion is public, so a callback that holds only the model can reach the private
     * applyMembershipProblem.
     */
    companion object {
        /**
         * Lays the screen out for [problem]; MembershipStatusConsumer kind 0 hands the diagnosis
         * result here.
         */
        fun handleMembershipProblem(model: ExternalMembershipStatusFragmentModel, problem: ExternalMembershipProblem) {
            model.applyMembershipProblem(problem)
        }
    }

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.MEMBERSHIP_STATUS

    // What the two call-to-action buttons run; each diagnosis replaces them.
    var primaryAction: MNAction = MembershipStatusAction(this, 9)
    /**
     * Kind 9 is the same action later paired with the retry text. Kind 22 is the one paired with
     * the delete_account text.
     */
    var secondaryAction: MNAction = MembershipStatusAction(this, 22)

    val signedInAsModel = ExternalSignedInAsModel().apply {
        // this@ is needed because, inside apply, this is the ExternalSignedInAsModel. Row taps
        // therefore go to MembershipStatusConsumer kind 4 with the screen model.
        onClickHandler = MembershipStatusConsumer(this@ExternalMembershipStatusFragmentModel, 4)
    }

    // Starts gone: only a finished diagnosis shows it.
    val statusComponent = ExternalMembershipStatusStepModel().apply { gone() }

    /**
     * Hidden until setPrimary runs. Its click runs MembershipStatusAction kind 0 with this model
     * rather than calling primaryAction here.
     */
    val primaryButton: ButtonModel = createPrimaryActionButtonModel().apply {
        componentStyle = FillButtonStyle()
        onClickHandler = MNConsumer { MembershipStatusAction(this@ExternalMembershipStatusFragmentModel, 0).run() }
        gone()
    }

    /**
     * Hidden until setSecondary runs. Its click runs MembershipStatusAction kind 13 with this
     * model.
     */
    val secondaryButton: ButtonModel = createSecondaryActionButtonModel().apply {
        componentStyle = OnLightOutlineButtonStyle()
        onClickHandler = MNConsumer { MembershipStatusAction(this@ExternalMembershipStatusFragmentModel, 13).run() }
        gone()
    }

    /**
     * In this file it is shown only for PAID_PAYMENT_LAPSED and PAID_BUNDLE_UNAVAILABLE, and
     * refreshStatus hides it again.
     */
    val restoreMembershipButton: ButtonModel =
        createSecondaryActionButtonModel(MNString.fromStringRes(R.string.external_membership_status_restore)).apply {
            componentStyle = OnLightOutlineButtonStyle()
            onClickHandler = MNConsumer { MembershipRefreshAction(this@ExternalMembershipStatusFragmentModel, handler, 1).run() }
            gone()
        }

    /**
     * This is the only button that is never made gone in this file, so it stays in the footer
     * whatever the diagnosis. Its click runs MembershipRefreshAction kind 0.
     */
    val signOutButton: ButtonModel =
        createSecondaryActionButtonModel(MNString.fromStringRes(R.string.club_prompt_sign_out)).apply {
            componentStyle = OnLightOutlineButtonStyle()
            onClickHandler = MNConsumer { MembershipRefreshAction(this@ExternalMembershipStatusFragmentModel, handler, 0).run() }
        }

    /**
     * Passes through to the onboarding strategy. Calls from applyMembershipProblem rely on the
     * default NONE for skipHistoryEntry.
     */
    fun beginStrategy(
        strategyType: ExternalOnboardingStrategy,
        skipHistoryEntry: ExternalOnboardingScreen = ExternalOnboardingScreen.NONE
    ) {
        strategy.beginStrategy(strategyType, skipHistoryEntry)
    }

    /**
     * Unlike beginStrategy, this has no default, so the caller must name the screen to skip in
     * history.
     */
    fun beginBypassStrategy(strategyType: ExternalOnboardingStrategy, skipHistoryEntry: ExternalOnboardingScreen) {
        strategy.beginBypassStrategy(strategyType, skipHistoryEntry)
    }

    /**
     * Hides the buttons and diagnoses again; kind 0 of the consumer lays out the result and kind 1
     * hides the status and shows the error.
     */
    fun refreshStatus() {
        Timber.d("Refreshing Status...")
        // Hiding first keeps the previous diagnosis's buttons from staying on screen while the new
        // one runs. The status step is left as it was until a result arrives.
        primaryButton.gone()
        secondaryButton.gone()
        restoreMembershipButton.gone()
        AppSession.membershipStatus.diagnose(
            handler,
            MembershipStatusConsumer(this, 0),
            MembershipStatusConsumer(this, 1)
        )
    }

    /**
     * Each branch rewrites the status step and shows at most the buttons it sets. Any button it
     * does not set keeps its earlier visibility, which after refreshStatus is hidden. For example,
     * REJOIN shows only the primary button with the continue text and MembershipStatusAction kind
     * 16.
     */
    private fun applyMembershipProblem(problem: ExternalMembershipProblem) {
        Timber.d("Membership problem: $problem")
        val status = AppSession.membershipStatus
        when (problem) {
            NONE -> {
                // The return skips the layout, so neither the status step nor any button is shown
                // for a resolved membership.
                ExternalOnboarding.navigator.beginCompletion()
                return
            }
            NEEDS_TO_CONFIRM_NAME -> {
                setStatus(R.string.external_membership_status_confirm_name, ExternalMembershipStatusStepComponentDefaultStyle())
                // The lambda calls beginStrategy only when the action runs, with the default NONE
                // skip entry.
                setPrimary(R.string.continue_text, MNAction { beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT) })
            }
            BANNED, REMOVED, PRIVATE_REQUEST_DENIED, UNKNOWN -> {
                setStatus(R.string.internal_membership_status_step_unable_to_join, ExternalMembershipStatusStepComponentErrorStyle(),
                    MNString.fromStringRes(R.string.error_typical_message))
                // These cases show no primary button, only a secondary one. The step carries the
                // generic error message as its subtitle.
                setSecondary(R.string.delete_account, MembershipStatusAction(this, 22))
            }
            REJOIN -> {
                setStatus(R.string.external_membership_status_rejoin, ExternalMembershipStatusStepComponentDefaultStyle())
                setPrimary(R.string.continue_text, MembershipStatusAction(this, 16))
            }
            STALE_REQUEST_ACCESS, STALE_MEMBERSHIP_STATUS -> {
                setStatus(R.string.internal_membership_status_step_unable_to_join, ExternalMembershipStatusStepComponentErrorStyle(),
                    MNString.fromStringRes(R.string.error_typical_message))
                // Retry uses kind 9, the same action primaryAction holds before any diagnosis.
                setPrimary(R.string.retry, MembershipStatusAction(this, 9))
            }
            PRIVATE_QUESTIONS_UNANSWERED -> {
                setStatus(R.string.internal_membership_status_step_continue_questions, ExternalMembershipStatusStepComponentUnstartedStyle())
                setPrimary(R.string.onboard_status_primary_cta_text, MembershipStatusAction(this, 20))
            }
            PRIVATE_APPROVAL_PENDING, PAID_APPROVAL_PENDING, PAID_QUESTIONS_AND_APPROVAL_PENDING -> {
                setStatus(R.string.internal_membership_status_step_approval_pending, ExternalMembershipStatusStepComponentUnstartedStyle())
                // Approval is out of the user's hands, so the only action offered is retry with
                // kind 9.
                setPrimary(R.string.retry, MembershipStatusAction(this, 9))
            }
            PAID_PAYMENT_LAPSED -> {
                setStatus(R.string.internal_membership_status_step_choose_plan, ExternalMembershipStatusStepComponentUnstartedStyle())
                setPrimary(R.string.onboard_status_primary_cta_buy_plan, MembershipStatusAction(this, 19))
                // This is one of the two cases that also show the restore button next to the
                // buy-plan primary.
                restoreMembershipButton.show()
            }
            PAID_BUNDLE_ARCHIVED -> {
                setStatus(R.string.internal_membership_status_step_plan_not_available, ExternalMembershipStatusStepComponentErrorStyle(),
                    MNString.fromStringRes(R.string.onboard_status_problem_description_plan_archived))
                setPrimary(R.string.onboard_status_primary_cta_buy_plan, MembershipStatusAction(this, 10))
            }
            PAID_BUNDLE_UNAVAILABLE -> {
                // A blank bundle name falls back to a generic plan label.
                val planName = status.bundleName.ifBlank { MNString.fromStringRes(R.string.generic_plan) }
                setStatus(R.string.internal_membership_status_step_plan_not_available_on_android, ExternalMembershipStatusStepComponentErrorStyle(),
                    MNString.fromStringRes(R.string.localized_plan_unavailable_android, planName))
                setPrimary(R.string.onboard_status_primary_cta_buy_plan, MembershipStatusAction(this, 11))
                restoreMembershipButton.show()
            }
            PAID_QUESTIONS_UNANSWERED, PAID_QUESTIONS_AND_APPROVAL_UNANSWERED -> {
                setStatus(R.string.internal_membership_status_step_continue_questions, ExternalMembershipStatusStepComponentUnstartedStyle())
                // Unlike the private questions case, the primary action here is a
                // MembershipRefreshAction built with the handler and this model.
                setPrimary(R.string.onboard_status_primary_cta_text, MembershipRefreshAction(handler, this))
            }
            PAID_GATELESS_PENDING_PAYMENT, PAID_QUESTIONS_PENDING_PAYMENT,
            PAID_APPROVAL_PENDING_PAYMENT, PAID_QUESTIONS_AND_APPROVAL_PENDING_PAYMENT -> {
                // A nonpaid bundle needs no payment screen: the paid tail starts at once.
                if (status.isNonpaidBundle()) {
                    // The return skips setStatus and the button setters, so the screen is left
                    // with the step and buttons as they were.
                    beginStrategy(ExternalOnboardingStrategy.PAID_TAIL)
                    return
                }
                // Token-gated is tested before free. A first plan that is both gets the connect
                // wallet title, and one that is neither gets confirm payment. buttonText tests the
                // same checks in the same order, so the title and the button text come from
                // matching branches.
                val stepTitle = when {
                    status.isFirstPlanTokenGated() -> R.string.internal_membership_status_step_connect_wallet
                    status.isFirstPlanFree() -> R.string.internal_membership_status_step_confirm_access
                    else -> R.string.internal_membership_status_step_confirm_payment
                }
                val buttonText = when {
                    status.isFirstPlanTokenGated() -> R.string.utils_general_connect_wallet
                    status.isFirstPlanFree() -> R.string.utils_general_continue_button
                    else -> R.string.utils_general_continue_to_payment
                }
                setStatus(stepTitle, ExternalMembershipStatusStepComponentUnstartedStyle())
                setPrimary(buttonText, MembershipStatusAction(this, 18))
                // These pending-payment cases are the only ones that show both the primary and the
                // secondary button.
                setSecondary(R.string.external_membership_status_change_plan, MembershipStatusAction(this, 8))
            }
            PAID_APPROVAL_DENIED, PAID_QUESTIONS_AND_APPROVAL_DENIED -> {
                // The server's reason is shown only when it sent one.
                val reason = if (status.problemDescription.isNotEmpty()) {
                    MNString.fromStringRes(R.string.membership_group_invite_group_decription_header_format, status.problemDescription)
                } else {
                    MNString.EMPTY
                }
                // With an empty problemDescription, the subtitle passed here is MNString.EMPTY,
                // which clears any subtitle from an earlier diagnosis.
                setStatus(R.string.internal_membership_status_step_request_declined, ExternalMembershipStatusStepComponentErrorStyle(), reason)
                setPrimary(R.string.onboard_status_primary_cta_buy_plan, MembershipStatusAction(this, 12))
            }
        }
    }

    /**
     * Every field of the step is overwritten on each call, and the subtitle defaults to empty, so
     * nothing from a previous diagnosis carries over. markDirty comes before show so the new
     * title, subtitle and style are rendered together.
     */
    private fun setStatus(title: Int, style: ExternalMembershipStatusStepComponentStyle, subtitle: MNString = MNString.EMPTY) {
        statusComponent.title = MNString.fromStringRes(title)
        statusComponent.subtitle = subtitle
        statusComponent.componentStyle = style
        statusComponent.markDirty()
        statusComponent.show()
    }

    /**
     * The stored action and the button text are replaced in the same call, so they always belong
     * to the same problem case.
     */
    private fun setPrimary(text: Int, action: MNAction) {
        primaryAction = action
        primaryButton.buttonText = MNString.fromStringRes(text)
        primaryButton.markDirty()
        primaryButton.show()
    }

    /**
     * Mirrors setPrimary for the secondary button. Only the BANNED group and the pending-payment
     * cases call it.
     */
    private fun setSecondary(text: Int, action: MNAction) {
        secondaryAction = action
        secondaryButton.buttonText = MNString.fromStringRes(text)
        secondaryButton.markDirty()
        secondaryButton.show()
    }
}
