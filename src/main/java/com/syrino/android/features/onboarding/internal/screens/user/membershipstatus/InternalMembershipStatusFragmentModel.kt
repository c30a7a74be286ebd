/*
 * Holds the state for the onboarding screen that shows membership status: a spinner, a list of
 * steps, a problem description and two call-to-action buttons. refreshStatus hides the buttons and
 * description, shows the spinner and asks InternalOnboarding.membershipStatus to diagnose itself.
 * On success, applyMembershipProblem hides the spinner and picks steps, text and a primary action
 * from the shared status's problem. Every setter updates its model, marks it dirty and then shows
 * it. The header starts hidden and is only revealed once a status has been applied.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnLightOutlineButtonStyle
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.finance.BundleThinData.GateType
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.CancelProgressModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep.Companion.createApprovalPending
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep.Companion.createApproved
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep.Companion.createChoosePlan
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep.Companion.createConfirmAccess
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep.Companion.createConfirmPayment
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep.Companion.createConnectWallet
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep.Companion.createContinueQuestions
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep.Companion.createEditAnswers
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep.Companion.createPlanNotAvailable
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep.Companion.createPlanNotAvailableOnAndroid
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep.Companion.createRequestDeclined
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep.Companion.createUnableToJoin
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep.Companion.createViewPlansOnWeb
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem.*
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipStatusStepState
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipStatusStepState.COMPLETE
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipStatusStepState.INCOMPLETE_ACTIVE
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.views.SpinnerView
import timber.log.Timber

class InternalMembershipStatusFragmentModel(
  handler: SubscriptionHandler
) : BaseInternalOnboardingFragmentModel(handler) {
  //region PROPERTIES
  override val screen = InternalOnboardingScreen.MEMBERSHIP_STATUS
  /**
   * Takes the base footer and hides both its buttons; if the base footer is null, the override
   * stays null.
   */
  override val footerModel: InternalOnboardingFooterModel? =
    super.footerModel?.apply {
      isNextButtonVisible = false
      isBackButtonVisible = false
    }

  /**
   * Only the spinner starts visible; every other model below starts gone and is shown by the
   * setter that fills it.
   */
  val spinnerModel = SpinnerModel().apply { color = SpinnerView.Color.LIGHT }
  val stepsModel = InternalMembershipStatusModel().apply { gone() }
  val problemDescriptionModel = TextModel().apply { setStyle(TextStyle.TERMS_OF_USE); gone() }
  val primaryCallToActionModel = createPrimaryActionButtonModel().apply { componentStyle = FillButtonStyle(); gone() }
  /**
   * The click lambda reads actionHandler each time it runs, so assigning a new actionHandler later
   * changes what this button does without rebuilding the model.
   */
  val secondaryCallToActionModel = createSecondaryActionButtonModel().apply { componentStyle = OnLightOutlineButtonStyle(); buttonText = MNString.fromStringRes(R.string.onboard_status_secondary_cta); onClickHandler = MNConsumer { actionHandler.run() }; gone() }
  /** What the primary call to action runs; setPrimaryButton replaces it. */
  var statusListener: () -> Unit = {}
  /** What the secondary call to action runs. */
  var actionHandler: MNAction = MNAction { }
  /**
   * Cancelling progress reruns the whole status check instead of only hiding the progress.
   */
  val cancelProgressModel = CancelProgressModel().apply { onClickHandler = MNConsumer { refreshStatus() } }
  //endregion

  override fun onSetupHeaderModel(model: InternalOnboardingHeaderModel) {
    // Keeps the header hidden until a status is known; applyMembershipProblem reveals it and fills
    // it after choosing the steps.
    model.toggleHidden(true)
  }

  /**
   * The branch is chosen from InternalOnboarding.membershipStatus.problem. This method only shows
   * what a branch sets; the description and buttons were hidden by refreshStatus. For example,
   * PRIVATE_APPROVAL_PENDING sets steps but no button, so the primary button stays hidden.
   */
  internal fun applyMembershipProblem(membershipProblem: InternalMembershipProblem) {
    spinnerModel.gone()

    when (InternalOnboarding.membershipStatus.problem) {
      NONE -> {
        val steps = mutableListOf<InternalMembershipStatusStep>()

        // The answer step appears for either gate type that includes questions.
        // QUESTIONS_WITH_APPROVAL passes both checks and gives two steps, answers then approved;
        // QUESTIONS_ONLY gives only the answers step.
        if (InternalOnboarding.membershipStatus.gateType == GateType.QUESTIONS_ONLY || InternalOnboarding.membershipStatus.gateType == GateType.QUESTIONS_WITH_APPROVAL) {
          val step = createEditAnswers(InternalMembershipStatusStepState.COMPLETE)
          steps.add(step)
        }

        if (InternalOnboarding.membershipStatus.gateType == GateType.APPROVAL_ONLY || InternalOnboarding.membershipStatus.gateType == GateType.QUESTIONS_WITH_APPROVAL) {
          val step = createApproved(InternalMembershipStatusStepState.COMPLETE_ACTIVE) { }
          steps.add(step)
        }

        val planStep = createPlanStep(InternalMembershipStatusStepState.COMPLETE)

        setSteps(*steps.toTypedArray())
        setPrimaryButton(MNString.fromStringRes(R.string.common_cancel)) { }
      }
      PAID_PAYMENT_LAPSED -> {
        // A plan can be chosen in the app only if the current network has free bundles or sells
        // digital plans. Otherwise a single trouble step points to the web, and the button shows
        // the contact text.
        if (Network.current().hasFreeBundles() || Network.current().canPurchaseDigitalPlans()) {
          setSteps(
            createChoosePlan(InternalMembershipStatusStepState.INCOMPLETE_ACTIVE),
            createPlanStep(InternalMembershipStatusStepState.NOT_STARTED)
          )
          // The buy-plan action hands control to the PAID_TAIL strategy rather than changing
          // anything on this screen.
          setPrimaryButton(MNString.fromStringRes(R.string.onboard_status_primary_cta_buy_plan)) {
            beginStrategy(InternalOnboardingStrategy.PAID_TAIL)
          }
        } else {
          setSteps(
            createViewPlansOnWeb(InternalMembershipStatusStepState.TROUBLE)
          )
          setPrimaryButton(MNString.fromStringRes(R.string.advanced_settings_contact_us_for_plans_button_text)) { }
        }
      }
      PAID_BUNDLE_ARCHIVED -> {
        setSteps(
          createPlanNotAvailable()
        )
        setProblemDescription(MNString.fromStringRes(R.string.onboard_status_problem_description_plan_archived))
        setPrimaryButton(MNString.fromStringRes(R.string.onboard_status_primary_cta_buy_plan)) {
          beginStrategy(InternalOnboardingStrategy.PAID_TAIL)
        }
      }
      PAID_BUNDLE_SELECTION -> {
        setSteps(
          createChoosePlan(InternalMembershipStatusStepState.INCOMPLETE_ACTIVE)
        )
        setPrimaryButton(MNString.fromStringRes(R.string.onboard_status_primary_cta_buy_plan)) {
          beginStrategy(InternalOnboardingStrategy.PAID_TAIL)
        }
      }
      PAID_BUNDLE_UNAVAILABLE -> {
        setSteps(
          createPlanNotAvailableOnAndroid()
        )
        // A blank bundle name falls back to the generic plan text, so the formatted description
        // never has an empty name slot.
        val planName =
          InternalOnboarding.membershipStatus.bundleName.ifBlank {
            MNString.fromStringRes(R.string.generic_plan)
          }
        setProblemDescription(
          MNString.fromStringRes(
            R.string.localized_plan_unavailable_android,
            planName
          )
        )
        // Here the primary button checks the status again instead of starting a purchase.
        setPrimaryButton(MNString.fromStringRes(R.string.onboard_status_primary_cta_buy_plan)) { refreshStatus() }
      }
      PRIVATE_QUESTIONS_UNANSWERED -> {
        setSteps(
          createContinueQuestions(INCOMPLETE_ACTIVE) { },
          createApprovalPending(InternalMembershipStatusStepState.NOT_STARTED)
        )
        // The button rechecks the status, so the screen reflects any answers given elsewhere.
        setPrimaryButton(MNString.fromStringRes(R.string.onboard_status_primary_cta_text)) { refreshStatus() }
      }
      PRIVATE_APPROVAL_PENDING -> {
        setSteps(
          createEditAnswers(COMPLETE) { },
          createApprovalPending(INCOMPLETE_ACTIVE)
        )
      }
      PAID_APPROVAL_PENDING_PAYMENT -> {
        // For a nonpaid bundle no steps or button are set; the PAID_TAIL strategy begins straight
        // away.
        if (InternalOnboarding.membershipStatus.isNonpaidBundle()) {
          beginStrategy(InternalOnboardingStrategy.PAID_TAIL)
        } else {
          val steps = mutableListOf<InternalMembershipStatusStep>()
          val approvalStep = createApproved(
            InternalMembershipStatusStepState.COMPLETE
          ) { }
          steps.add(approvalStep)
          val planStep = createPlanStep(INCOMPLETE_ACTIVE)
          steps.add(planStep)

          // Gives two steps: approval complete, then the plan step active, with the plan step's
          // kind chosen by createPlanStep.
          setSteps(*steps.toTypedArray())
          setContinueButton()
        }
      }
      QUESTIONS_AND_APPROVAL_PENDING_PAYMENT -> {
        if (InternalOnboarding.membershipStatus.isNonpaidBundle()) {
          beginStrategy(InternalOnboardingStrategy.PAID_TAIL)
        } else {
          val steps = mutableListOf<InternalMembershipStatusStep>()
          val editStep = createEditAnswers(
            InternalMembershipStatusStepState.COMPLETE
          ) { }
          steps.add(editStep)
          val approvalStep = createApproved(
            InternalMembershipStatusStepState.COMPLETE
          ) { }
          steps.add(approvalStep)
          val planStep = createPlanStep(INCOMPLETE_ACTIVE)
          steps.add(planStep)

          // Gives three steps: answers complete, approval complete, plan step active.
          setSteps(*steps.toTypedArray())
          setContinueButton()
        }
      }
      PAID_QUESTIONS_UNANSWERED -> {
        setSteps(
          createContinueQuestions(INCOMPLETE_ACTIVE) { },
          createPlanStep(InternalMembershipStatusStepState.NOT_STARTED)
        )
        setPrimaryButton(MNString.fromStringRes(R.string.onboard_status_primary_cta_text)) { refreshStatus() }
      }
      PAID_QUESTIONS_PENDING_PAYMENT -> {
        if (InternalOnboarding.membershipStatus.isNonpaidBundle()) {
          beginStrategy(InternalOnboardingStrategy.PAID_TAIL)
        } else {
          setSteps(
            createEditAnswers(COMPLETE) { },
            createPlanStep(INCOMPLETE_ACTIVE)
          )
          setContinueButton()
        }
      }
      PAID_APPROVAL_DENIED -> {
        val steps = mutableListOf<InternalMembershipStatusStep>()
        val approvalStep = createRequestDeclined(InternalMembershipStatusStepState.TROUBLE)
        steps.add(approvalStep)
        val planStep = createPlanStep(InternalMembershipStatusStepState.NOT_STARTED)
        steps.add(planStep)

        setSteps(*steps.toTypedArray())
        // The description is shown only when the status carries text; when it is empty, the
        // description keeps the hidden state set by refreshStatus.
        if (InternalOnboarding.membershipStatus.problemDescription.isNotEmpty()) {
          setProblemDescription(MNString.fromStringRes(R.string.membership_group_invite_group_decription_header_format, InternalOnboarding.membershipStatus.problemDescription))
        }
      }
      PRIVATE_REQUEST_DENIED -> throw NotImplementedError()
      PAID_APPROVAL_PENDING -> {
        // No button is set, so while approval is pending the screen only shows the steps.
        setSteps(
          createApprovalPending(InternalMembershipStatusStepState.INCOMPLETE_ACTIVE),
          createPlanStep(InternalMembershipStatusStepState.NOT_STARTED)
        )
      }
      PAID_QUESTIONS_AND_APPROVAL_UNANSWERED -> {
        setSteps(
          createContinueQuestions(INCOMPLETE_ACTIVE) { },
          createApprovalPending(InternalMembershipStatusStepState.NOT_STARTED),
          createPlanStep(InternalMembershipStatusStepState.NOT_STARTED)
        )
        setPrimaryButton(MNString.fromStringRes(R.string.onboard_status_primary_cta_text)) { refreshStatus() }
      }
      PAID_QUESTIONS_AND_APPROVAL_DENIED -> {
        val steps = mutableListOf<InternalMembershipStatusStep>()

        val completeStep = createEditAnswers(InternalMembershipStatusStepState.COMPLETE) { }
        steps.add(completeStep)
        val requestDeclineStep = createRequestDeclined(InternalMembershipStatusStepState.TROUBLE)
        steps.add(requestDeclineStep)
        val planStep = createPlanStep(InternalMembershipStatusStepState.NOT_STARTED)
        steps.add(planStep)

        setSteps(*steps.toTypedArray())
        if (InternalOnboarding.membershipStatus.problemDescription.isNotEmpty()) {
          setProblemDescription(MNString.fromStringRes(R.string.membership_group_invite_group_decription_header_format, InternalOnboarding.membershipStatus.problemDescription))
        }
      }
      PAID_QUESTIONS_AND_APPROVAL_PENDING -> {
        // Questions are already complete here, so approval is the active step and the plan has not
        // started.
        setSteps(
          createContinueQuestions(InternalMembershipStatusStepState.COMPLETE) { },
          createApprovalPending(INCOMPLETE_ACTIVE),
          createPlanStep(InternalMembershipStatusStepState.NOT_STARTED)
        )
      }
      PAID_GATELESS_PENDING_PAYMENT -> {
        if (InternalOnboarding.membershipStatus.isNonpaidBundle()) {
          beginStrategy(InternalOnboardingStrategy.PAID_TAIL)
        } else {
          // With no gate, the plan step alone is shown as active.
          setSteps(createPlanStep(INCOMPLETE_ACTIVE))
          setContinueButton()
        }
      }
      // These three problem kinds share a single trouble step and the generic error text.
      STALE_MEMBERSHIP_STATUS, STALE_REQUEST_ACCESS, UNKNOWN -> {
        setSteps(createUnableToJoin(InternalMembershipStatusStepState.TROUBLE))
        setProblemDescription(MNString.fromStringRes(R.string.error_typical_message))
      }
      REJOIN -> throw NotImplementedError()
      STARTING_NEW_INTERNAL_ONBOARDING_SESSION -> throw NotImplementedError()
    }

    // Apply bundle title and user name into the header model.
    headerModel?.let {
      it.toggleHidden(false)
      // Calls the base setup, not this class's override, which would hide the header again.
      super.onSetupHeaderModel(it)

      // Tag the header with insert phrases
      it.superTitle = fallbackBundleTitle
      // The subtitle is formatted with the current user's first name.
      it.subTitle =
        MNString.fromStringRes(R.string.onboard_status_header_subtitle, User.current().firstName)
      it.markDirty()
    }
  }

  //region STEP BUILDERS
  fun createPlanStep(state: InternalMembershipStatusStepState): InternalMembershipStatusStep {
    // The checks run in order, and the first match wins: a nonpaid bundle and a free first plan
    // both give the access step, while a token-gated first plan gives the wallet step even if it
    // is also free. Any other plan gives the payment step. setContinueButton uses the same order,
    // so its label matches this step.
    return when {
      // No cost plans
      InternalOnboarding.membershipStatus.isNonpaidBundle() -> createConfirmAccess(state)
      InternalOnboarding.membershipStatus.isFirstPlanTokenGated() -> createConnectWallet(state)
      InternalOnboarding.membershipStatus.isFirstPlanFree() -> createConfirmAccess(state)

      // Network payment
      else -> createConfirmPayment(state)
    }
  }
  //endregion

  fun setSteps(vararg steps: InternalMembershipStatusStep) {
    // Clearing first makes each call replace the list rather than add to it.
    stepsModel.clear()
    steps.forEach { stepsModel.addStep(it) }
    stepsModel.markDirty()
    stepsModel.show()
  }

  fun setContinueButton() {
    // Checks the status in the same order as createPlanStep. For example, a free first plan that
    // is not token gated gets the plain continue label, the same as a nonpaid bundle, and only a
    // plan that is none of these gets the payment label.
    val text: MNString = when {
      InternalOnboarding.membershipStatus.isNonpaidBundle() -> {
        Timber.d("Entering bundle via InternalNonpaidPlanBuyFragment")
        MNString.fromStringRes(R.string.utils_general_continue_button)
      }
      InternalOnboarding.membershipStatus.isFirstPlanTokenGated() -> {
        Timber.d("Entering Connect Wallet")
        MNString.fromStringRes(R.string.utils_general_connect_wallet)
      }
      InternalOnboarding.membershipStatus.isFirstPlanFree() -> {
        Timber.d("Entering Payment Confirmation for $0.00 plan")
        MNString.fromStringRes(R.string.utils_general_continue_button)
      }
      else -> {
        Timber.d("Entering Payment Confirmation")
        MNString.fromStringRes(R.string.utils_general_continue_to_payment)
      }
    }
    // Whatever the label, the click starts the PAID_TAIL strategy.
    setPrimaryButton(text) { beginStrategy(InternalOnboardingStrategy.PAID_TAIL) }
  }

  fun setPrimaryButton(mnString: MNString, onClick: MNAction) {
    primaryCallToActionModel.buttonText = mnString
    primaryCallToActionModel.markDirty()
    primaryCallToActionModel.show()
    // The action is stored in statusListener, and the click handler reads it at click time, so a
    // later assignment to statusListener changes the button's action without calling this method
    // again.
    statusListener = { onClick.run() }
    primaryCallToActionModel.onClickHandler = MNConsumer { statusListener() }
  }

  fun setProblemDescription(mnString: MNString) {
    // The text is set as HTML, so markup inside the formatted strings is rendered.
    problemDescriptionModel.setTextAsHtml(mnString)
    problemDescriptionModel.markDirty()
    problemDescriptionModel.show()
  }

  /** When clicking the generic back button in the footer, the navigation drawer is opened. */
  override fun onFooterBackClicked() {
    // The footer's back button is hidden in this class's footer model, so this runs only if
    // something else makes it visible.
    MBApplication.getMainActivity().openDrawer(true)
  }

  /** When an access request is accepted, the status is refreshed before the base handling runs. */
  override fun onInviteRequestAccepted(payload: InviteRequestUpdateData) {
    // The status check starts before the base handling, so the spinner and hidden buttons show at
    // once while the new status loads.
    refreshStatus()
    super.onInviteRequestAccepted(payload)
  }

  fun refreshStatus() {
    Timber.d("Refreshing Status...")
    // Hides the parts that only some branches of applyMembershipProblem set again, so a button or
    // description from an earlier status is not left on screen.
    primaryCallToActionModel.gone()
    secondaryCallToActionModel.gone()
    problemDescriptionModel.gone()
    spinnerModel.show()

    // On success the problem is applied, and that method hides the spinner first. The other
    // callback only hides the spinner, leaving the old steps in place and both buttons hidden.
    InternalOnboarding.membershipStatus.diagnose(
      handler,
      { applyMembershipProblem(it) },
      { spinnerModel.gone() }
    )
  }
}
