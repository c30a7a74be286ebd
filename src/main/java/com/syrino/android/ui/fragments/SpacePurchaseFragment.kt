/*
 * Presents a space's suggested plan. The space name is the title, and the body holds the plan
 * name, its price with billing interval and its description. The footer holds a purchase button
 * whose text comes from PaymentUtils for this space. A click marks the button busy and starts
 * PlanAboutLauncher for the plan's bundle. The success and error handlers both set the button idle
 * again, and an error also shows a dialog.
 */
package com.syrino.android.ui.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * The plan a paid space suggests, with its price. Going on opens the purchase screen of the plan's
 * bundle.
 */
class SpacePurchaseFragment : FullComponentFragment(), DisableSpaceContext
{
    private val spaceId: Long by lazy { getArgumentSafe(ARGUMENT_SPACE_ID, -1L) }

    override fun onSetupComponents()
    {
        val space = OwnableSpace.get(spaceId)
        // The plan is read once per setup and captured by the click handler, so the button
        // launches the bundle of the plan shown on screen.
        val plan = space.suggestedPlan

        TitleComponent(TitleModel()
            .setTitle(space.name)
            .setPrimaryLeftAsBackOrDismiss(this))
            .attachToFragment(this)

        addBodyComponent(DividerComponent.spaceDivider20dp())
        addBodyComponent(TextComponent(TextModel()
            .setText(plan.name)
            .setStyle(TextStyle.TEXT_STYLE_2_GREY_1_BOLD)))
        addBodyComponent(TextComponent(TextModel()
            .setText(plan.buildPriceAmountWithIntervalText())
            .setStyle(TextStyle.TEXT_STYLE_3_REGULAR)))
        addBodyComponent(DividerComponent.spaceDivider20dp())
        addBodyComponent(TextComponent(TextModel()
            .setText(plan.description)
            .setStyle(TextStyle.TEXT_STYLE_3_REGULAR)))

        val purchaseButton = LegacyButtonComponent(LegacyButtonModel().setTitle(PaymentUtils.getSpacePaidButtonText(space)))
        purchaseButton.model.setOnClickHandler(MNConsumer { model ->
            model.markBusy()
            // Both handlers are attached to the launcher before go() starts the launch.
            PlanAboutLauncher.forBundle(plan.bundleId)
                .withSuccessHandler { model.markIdle() }
                .withErrorHandler { error ->
                    model.markIdle()
                    DialogUtil.showError(error)
                }
                .go()
        })
        addFooterComponent(purchaseButton)
    }

    companion object
    {
        private const val ARGUMENT_SPACE_ID = "space_id"

        @JvmStatic
        fun newInstance(space: OwnableSpace): SpacePurchaseFragment
        {
            val fragment = SpacePurchaseFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(ARGUMENT_SPACE_ID, space.id)
            }
            return fragment
        }
    }
}
