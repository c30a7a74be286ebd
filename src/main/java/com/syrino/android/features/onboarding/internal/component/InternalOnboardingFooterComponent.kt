/*
 * Onboarding footer with back, next and optional action buttons and a progress bar, all driven by
 * InternalOnboardingFooterModel. onInitializeLayout wires click listeners that check the model's
 * enabled flags before calling its handlers, and it installs onAnimateActionButton on the model so
 * the model can show or hide the action button. onPopulateView sets the progress, texts, action
 * button fade and retry or spinner parts; onRenderLayout sets back and next visibility and
 * enablement. actionButtonFadedIn is shared by the animate callback and onPopulateView, so neither
 * one repeats a fade the other has already run.
 */
package com.syrino.android.features.onboarding.internal.component

import android.view.Gravity
import android.view.View

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.databinding.ComponentInternalOnboardingFooterBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.views.SpinnerView

class InternalOnboardingFooterComponent(model: InternalOnboardingFooterModel) :
    BaseComponent<InternalOnboardingFooterComponent, InternalOnboardingFooterModel>(model) {
    override fun getLayoutResource(): Int {
        return R.layout.component_internal_onboarding_footer
    }

    private val viewBinding = AutoComponentViewBinding<ComponentInternalOnboardingFooterBinding>(this,
        ComponentInternalOnboardingFooterBinding::bind)
    val b by viewBinding

    override fun onInitializeLayout(view: View) {

        // **********************************************
        // Set up actions for back button
        // **********************************************
        b.backButton.setOnClickListener {
            model.onBackClickHandler.invoke()
        }

        // **********************************************
        // Set up actions for action button
        // **********************************************
        with(b.actionButtonLayout) {
            ColorPainter.paintBackground(this, ifDarkLight(R.color.md_grey_3, R.color.md_grey_4))
            setOnClickListener {
                // Clicks are ignored unless the model reports the action as enabled, so the layout
                // can stay visible while inactive.
                if (model.isActionButtonEnabled()) {
                    model.onActionButtonAction.invoke()
                }
            }
        }
        // Sets the initial visibility straight from the model with no animation; later changes go
        // through the callback or onPopulateView.
        b.actionButtonLayout.visible(model.isActionButtonShown())
        ColorPainter.paint(b.retryImage, ifDarkLight(R.color.grey_1, R.color.md_grey_4))

        // If show is set without immediate, the button fades in only when it is not already faded
        // in; if immediate is set or it is already faded in, it is just made visible. If hide is
        // asked without immediate, it fades out only when faded in; otherwise it is hidden
        // directly. In every branch the flag ends equal to show.
        model.onAnimateActionButton = {
            if (view != null) {
                if (it.show) {
                    if (!it.immediate && !actionButtonFadedIn) {
                        b.actionButtonLayout.visible()
                        AnimationHelper.fadeIn(b.actionButtonLayout)
                        actionButtonFadedIn = true
                    } else {
                        b.actionButtonLayout.visible()
                        actionButtonFadedIn = true
                    }
                } else {
                    if (!it.immediate && actionButtonFadedIn) {
                        AnimationHelper.fadeOut(b.actionButtonLayout)
                        actionButtonFadedIn = false
                    } else {
                        b.actionButtonLayout.visible(false)
                        actionButtonFadedIn = false
                    }
                }
            }
        }

        // **********************************************
        // Set up controls for next button
        // **********************************************
        with(b.nextButton) {
            setSpinnerColor(SpinnerView.Color.LIGHT)
            setSize(1)
            setButtonFromStyle(ButtonStyle.FILL_SPACE_SMALL, Network.current().theme)
            setTextAllCaps(true)
            setOnClickListener {
                // Uses the same enabled guard as the action button, so a disabled next button
                // never calls its handler.
                if (model.isNextButtonEnabled) {
                    model.onNextClickHandler.invoke()
                }
            }
        }
    }

    override fun onPopulateView() {
        // Progress is read from the model's percentage on every populate.
        b.progressBar.progress = model.getProgressPercentage()
        b.actionButton.text = model.actionButtonText.get(this);
        // The fade-in runs only once per shown period. For example, with showable true and the
        // flag false, it runs setup, visible and fadeIn and sets the flag to true; a second
        // populate in the same state skips both branches, and it fades out only once shown turns
        // false.
        if (model.isActionButtonShowable() && !actionButtonFadedIn) {
            AnimationHelper.fadeInSetup(b.actionButtonLayout)
            b.actionButtonLayout.visible()
            AnimationHelper.fadeIn(b.actionButtonLayout)
            actionButtonFadedIn = true
        } else if (!model.isActionButtonShown() && actionButtonFadedIn) {
            AnimationHelper.fadeOut(b.actionButtonLayout)
            actionButtonFadedIn = false
        }
        if (model.isActionButtonShown()) {
            // Busy shows the retry area with its spinner and hides the image, retry shows the
            // image without the spinner, and otherwise the retry area is gone and the text is
            // centred.
            if (model.isActionButtonBusy()) {
                b.actionButton.gravity = Gravity.LEFT
                b.retryButton.visible(true)
                b.retryProgressBar.visible(true)
                b.retryImage.gone()
            }
            else if (model.isActionButtonShowingRetry()) {
                b.actionButton.gravity = Gravity.LEFT
                b.retryProgressBar.gone()
                b.retryButton.visible(true)
                b.retryImage.visible(true)
            } else {
                b.actionButton.gravity = Gravity.CENTER
                b.retryButton.gone()
            }
        }
        b.nextButton.setText(model.nextButtonText)
        // The spinner state changes only while next is visible; a hidden next button keeps
        // whatever spinner state it last had.
        if (model.isNextButtonVisible) {
            b.nextButton.showSpinner(model.isNextButtonBusy())
        }
    }

    override fun onRenderLayout() {
        b.backButton.visible(model.isBackButtonVisible)
        // When disabled, the back button is made unclickable and painted another grey, so its
        // click listener cannot fire.
        if (model.isBackButtonEnabled) {
            b.backButton.setClickable(true)
            ColorPainter.paint(b.backButton, ifDarkLight(R.color.md_grey_2, R.color.md_grey_4))
        } else {
            b.backButton.setClickable(false)
            ColorPainter.paint(b.backButton, ifDarkLight(R.color.md_grey_5, R.color.md_grey_4))
        }
        b.nextButton.visible(model.isNextButtonVisible)
        if (model.isNextButtonEnabled) {
            b.nextButton.setEnabled(true)
        } else {
            b.nextButton.setEnabled(false)
        }
    }

    /**
     * Starts false and records whether the action button is currently shown through these fade
     * paths.
     */
    private var actionButtonFadedIn = false
}
