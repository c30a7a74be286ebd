/*
 * Draws the onboarding footer from its model in three passes. onInitializeLayout wires the three
 * click listeners once. onPopulateView sets the button texts and busy indicators. onRenderLayout
 * sets visibility and enabled state. Every value is read from the model, so a pass has to run
 * again after the model changes for the view to follow.
 */
package com.syrino.android.features.onboarding.external.component

import android.view.View

import app.onboarding.footer.FooterButtonClickListener

import com.syrino.android.R
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.databinding.ComponentExternalOnboardingFooterBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.SpinnerView

/**
 * Footer of the external onboarding screens: back button, optional action/retry button and the
 * next button.
 */
class ExternalOnboardingFooterComponent(model: ExternalOnboardingFooterModel) :
    BaseComponent<ExternalOnboardingFooterComponent, ExternalOnboardingFooterModel>(model) {

    // Receives the button clicks; the model decides what a click does.
    @JvmField
    val listener: ExternalOnboardingFooterModel = model

    /**
     * Built through AutoComponentViewBinding from the view inflated for getLayoutResource. The
     * three passes below all go through it.
     */
    val binding: ComponentExternalOnboardingFooterBinding by AutoComponentViewBinding(this) { ComponentExternalOnboardingFooterBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_external_onboarding_footer

    override fun onInitializeLayout(view: View) {
        binding.backButton.setOnClickListener(FooterButtonClickListener(this, 0))
        // The listener is set on actionButtonLayout rather than on actionButton. That layout is
        // also what onRenderLayout shows or hides as a whole.
        binding.actionButtonLayout.setOnClickListener(FooterButtonClickListener(this, 1))
        with(binding.nextButton) {
            setSpinnerColor(SpinnerView.Color.LIGHT)
            setTextAllCaps(true)
            // The this@ label is required here because inside with(binding.nextButton) a plain
            // this is the button, not the component. Each listener gets its own index: 0 for back,
            // 1 for action, 2 for next.
            setOnClickListener(FooterButtonClickListener(this@ExternalOnboardingFooterComponent, 2))
        }
    }

    override fun onPopulateView() {
        binding.nextButton.setText(model.nextButtonText)
        binding.actionButton.setText(model.actionButtonText)
        // Busy shows the spinner in place of the retry image.
        binding.actionProgressBar.visible(model.isActionButtonBusy())
        binding.retryImage.visible(model.isActionButtonShowingRetry())
        // The next button shows its own spinner in place of a separate progress view.
        binding.nextButton.showSpinner(model.isNextButtonBusy())
    }

    override fun onRenderLayout() {
        binding.nextButton.setButtonFromStyle(ButtonStyle.FILL_SPACE_SMALL, model.themeContext)
        binding.backButton.visible(model.isBackButtonVisible)
        // Back is disabled through isClickable, while next uses isEnabled below.
        binding.backButton.isClickable = model.isBackButtonEnabled
        binding.actionButtonLayout.visible(model.isActionButtonVisible)
        binding.nextButton.visible(model.isNextButtonVisible)
        // isNextButtonEnabled() is a call, so it is evaluated again on every render.
        binding.nextButton.isEnabled = model.isNextButtonEnabled()
    }
}
