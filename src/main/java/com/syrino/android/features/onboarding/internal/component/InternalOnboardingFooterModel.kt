package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * State of the internal onboarding footer: back button, optional action/retry button, progress
 * and next button.
 */
class InternalOnboardingFooterModel : BaseComponentModel<InternalOnboardingFooterModel>() {
    // Handed to onAnimateActionButton; immediate skips the fade.
    class ActionButtonAnimation(val show: Boolean, val immediate: Boolean)

    /**
     * Both buttons start visible and enabled with the next text; screens turn off what they do not
     * use.
     */
    var isBackButtonVisible = true
    var isBackButtonEnabled = true
    var isNextButtonVisible = true
    var isNextButtonEnabled = true
    var nextButtonText: MNString = MNString.fromStringRes(R.string.action_next)
    /**
     * Empty by default, so isActionButtonShowable stays false until a text is set.
     */
    var actionButtonText: MNString = MNString.EMPTY

    var onBackClickHandler: () -> Unit = {}
    var onNextClickHandler: () -> Unit = {}
    var onActionButtonAction: () -> Unit = {}
    // Set by the component once its views exist.
    var onAnimateActionButton: (ActionButtonAnimation) -> Unit = {}

    /**
     * Private, so only this class's methods change them; the footer reads them through the getters
     * below.
     */
    private var nextButtonBusy = false
    private var actionButtonShown = false
    private var actionButtonBusy = false
    private var actionButtonShowingRetry = false
    private var progressPercentage = 0

    fun getProgressPercentage(): Int = progressPercentage

    fun isNextButtonBusy(): Boolean = nextButtonBusy
    fun isActionButtonShown(): Boolean = actionButtonShown
    fun isActionButtonBusy(): Boolean = actionButtonBusy
    fun isActionButtonShowingRetry(): Boolean = actionButtonShowingRetry
    // Shown and with something to say.
    fun isActionButtonShowable(): Boolean = actionButtonShown && actionButtonText.isNotBlank()
    // A busy action button ignores clicks.
    fun isActionButtonEnabled(): Boolean = actionButtonShown && !actionButtonBusy

    // Clicks routed from the footer's buttons; disabled buttons ignore them.
    fun signalBackButtonClicked() {
        if (isBackButtonEnabled) onBackClickHandler()
    }

    fun signalNextButtonClicked() {
        if (isNextButtonEnabled) onNextClickHandler()
    }

    fun signalActionButtonClicked() {
        if (isActionButtonEnabled()) onActionButtonAction()
    }

    /**
     * apply returns this model, so calls can be chained; each change is followed by markDirty.
     */
    fun markNextButtonBusy() = apply {
        nextButtonBusy = true
        markDirty()
    }

    fun markNextButtonIdle() = apply {
        nextButtonBusy = false
        markDirty()
    }
}
