/*
 * Holds what the onboarding footer shows and routes its button taps to optional handlers.
 * Visibility, labels and the back-enabled flag are plain fields. The next and action button states
 * sit in private flags that change only through setters, and each setter calls markDirty and
 * returns the model so calls can chain. The signal methods check those flags before passing a tap
 * on, and the busy and retry setters keep the action button from being busy and showing retry at
 * once.
 */
package com.syrino.android.features.onboarding.external.component

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNClick
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * State of the external onboarding footer: back button, optional action/retry button and next
 * button.
 */
class ExternalOnboardingFooterModel : BaseComponentModel<ExternalOnboardingFooterModel>() {
    /**
     * Writing these fields directly does not call markDirty.
     */
    var isBackButtonVisible = true
    var isBackButtonEnabled = true
    var isNextButtonVisible = true
    var nextButtonText: MNString = MNString.fromStringRes(R.string.action_next)
    var isActionButtonVisible = false
    var actionButtonText: MNString = MNString.EMPTY

    /**
     * Each handler may be null, and then the matching tap does nothing.
     */
    var onBackClickHandler: MNClick<ExternalOnboardingFooterModel>? = null
    var onNextClickHandler: MNAction? = null
    var onActionClickHandler: MNConsumer<ExternalOnboardingFooterModel>? = null

    private var nextButtonEnabled = true
    private var nextButtonBusy = false
    private var actionButtonBusy = false
    private var actionButtonShowingRetry = false

    fun isNextButtonEnabled(): Boolean = nextButtonEnabled
    fun isNextButtonBusy(): Boolean = nextButtonBusy
    fun isActionButtonBusy(): Boolean = actionButtonBusy
    fun isActionButtonShowingRetry(): Boolean = actionButtonShowingRetry

    // Clicks routed from the footer's buttons; a disabled or busy next button ignores them.
    fun signalBackButtonClicked() {
        // Only the enabled flag is checked, so a hidden back button still passes a signalled tap
        // on.
        if (isBackButtonEnabled) onBackClickHandler?.accept(this)
    }

    fun signalNextButtonClicked() {
        if (nextButtonEnabled && !nextButtonBusy) onNextClickHandler?.run()
    }

    fun signalActionButtonClicked() {
        // A button showing retry is not busy, so its tap reaches the handler again.
        if (!actionButtonBusy) onActionClickHandler?.accept(this)
    }

    fun setNextButtonEnabled(enabled: Boolean) = apply {
        nextButtonEnabled = enabled
        markDirty()
    }

    fun markNextButtonBusy() = apply {
        nextButtonBusy = true
        markDirty()
    }

    fun markNextButtonIdle() = apply {
        nextButtonBusy = false
        markDirty()
    }

    // Busy clears a shown retry, since the request is running again.
    fun setActionButtonBusy(busy: Boolean) = apply {
        actionButtonBusy = busy
        // Example: with retry shown, setActionButtonBusy(true) leaves busy true and retry false,
        // while setActionButtonBusy(false) leaves retry as it was.
        if (busy) actionButtonShowingRetry = false
        markDirty()
    }

    // Retry replaces the busy spinner, since the request has ended.
    fun setActionButtonShowingRetry(showingRetry: Boolean) = apply {
        actionButtonShowingRetry = showingRetry
        if (showingRetry) actionButtonBusy = false
        markDirty()
    }

    /**
     * These three only swap the next button's label; its enabled and busy state are left
     * untouched.
     */
    fun setNextButtonAsNext() = apply {
        nextButtonText = MNString.fromStringRes(R.string.action_next)
        markDirty()
    }

    fun setNextButtonAsSkip() = apply {
        nextButtonText = MNString.fromStringRes(R.string.skip)
        markDirty()
    }

    fun setNextButtonAsFindYours() = apply {
        nextButtonText = MNString.fromStringRes(R.string.external_onboarding_footer_find_yours)
        markDirty()
    }
}
