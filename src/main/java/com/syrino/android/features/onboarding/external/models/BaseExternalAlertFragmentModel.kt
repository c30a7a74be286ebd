package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnDarkOutlineButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel

/**
 * Common model abstraction for all alert-styled Fragments of the external onboarding experience.
 */
abstract class BaseExternalAlertFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler) {
    /**
     * FooterModel for alert-styled Fragments hides the next button.
     */
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel
        ?.apply { isNextButtonVisible = false }

    /**
     * The title to display
     */
    abstract val title: MNString

    /**
     * The primary call-to-action's configuration.
     */
    abstract val primaryCallToActionModel: ExternalCallToActionModel?

    /**
     * The secondary call-to-action configuration.
     */
    abstract val secondaryCallToActionModel: ExternalCallToActionModel?

    /**
     * Configures the sectional title
     */
    abstract val sectionTitle: MNString

    /**
     * Configures the sectional description
     */
    abstract val sectionDescription: MNString

    /**
     * Configures the layout model for the View's primary action button.
     */
    open val primaryButtonModel: ButtonModel?
        get() {
            // The primary button is always built, even when primaryCallToActionModel is null; it
            // then has empty text and no click handler or analytics event, so the getter never
            // actually returns null.
            return createPrimaryActionButtonModel(text = primaryCallToActionModel?.title ?: MNString.EMPTY)
                .apply {
                    componentStyle = FillButtonStyle()
                    onClickHandler = primaryCallToActionModel?.listener
                    clickAnalyticsEventModel = primaryCallToActionModel?.clickAnalyticsEventModel
                }
        }

    /**
     * Configures the layout model for the View's secondary action button.
     */
    val secondaryButtonModel: ButtonModel?
        get() {
            // Unlike the primary button, a null secondaryCallToActionModel yields no button at
            // all; no analytics event is attached to this one.
            return secondaryCallToActionModel?.run {
                createSecondaryActionButtonModel(text = title)
                    .apply {
                        componentStyle = OnDarkOutlineButtonStyle()
                        onClickHandler = listener
                    }
            }
        }

    /**
     * Configures the layout model for the View's section title text.
     */
    val sectionTitleTextModel: TextModel
        get() {
            // Each read builds a fresh TextModel, so changes made to a returned model are not kept
            // between reads.
            return TextModel().apply {
                text = sectionTitle
                setStyle(TextStyle.TEXT_STYLE_3_WHITE_BOLD)
            }
        }

    /**
     * Configures the layout model for the View's section description text.
     */
    val sectionDescriptionTextModel: TextModel
        get() {
            return TextModel().apply {
                text = sectionDescription
                setStyle(TextStyle.TEXT_STYLE_3_WHITE_REGULAR)
            }
        }

    /**
     * The base setup runs first so the super title and avatar are set before the subtitle is
     * added.
     */
    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        model.subTitle = title
    }
}
