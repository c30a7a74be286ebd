package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnDarkOutlineButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel

/**
 * Common model abstraction for all alert-styled Fragments of the internal onboarding experience.
 */
abstract class BaseInternalAlertFragmentModel(
    handler: SubscriptionHandler
) : BaseInternalOnboardingFragmentModel(handler) {

    /**
     * Each alert supplies these texts; the getters below wrap them in new models.
     */
    abstract val title: MNString
    abstract val sectionTitle: MNString
    abstract val sectionDescription: MNString
    abstract val primaryCallToActionModel: InternalCallToActionModel?
    abstract val secondaryCallToActionModel: InternalCallToActionModel?

    // Alerts act through their own buttons, so the footer's next button stays hidden.
    override fun onSetupFooterModel(model: InternalOnboardingFooterModel) {
        // Runs after super, so this visibility is the one kept.
        super.onSetupFooterModel(model)
        model.isNextButtonVisible = false
    }

    // The alert's title goes under the header's super title.
    override fun onSetupHeaderModel(model: InternalOnboardingHeaderModel) {
        // Runs after super, so the alert's title replaces any subtitle the base set.
        super.onSetupHeaderModel(model)
        model.subTitle = title
    }

    // Null when the alert has no primary action.
    val primaryButtonModel: ButtonModel?
        get() = primaryCallToActionModel?.let {
            // A new ButtonModel on every read, so changes made to one read do not reach the next.
            createPrimaryActionButtonModel(it.title).apply {
                // The filled style marks the main action; the secondary button uses the outline
                // style for dark backgrounds.
                componentStyle = FillButtonStyle()
                onClickHandler = it.listener
            }
        }

    // Null when the alert has no secondary action.
    val secondaryButtonModel: ButtonModel?
        get() = secondaryCallToActionModel?.let {
            createSecondaryActionButtonModel(it.title).apply {
                componentStyle = OnDarkOutlineButtonStyle()
                onClickHandler = it.listener
            }
        }

    /**
     * Also rebuilt on every read, bold for the title and regular for the description.
     */
    val sectionTitleTextModel: TextModel
        get() = TextModel().apply {
            text = sectionTitle
            setStyle(TextStyle.TEXT_STYLE_3_WHITE_BOLD)
        }

    val sectionDescriptionTextModel: TextModel
        get() = TextModel().apply {
            text = sectionDescription
            setStyle(TextStyle.TEXT_STYLE_3_WHITE_REGULAR)
        }
}
