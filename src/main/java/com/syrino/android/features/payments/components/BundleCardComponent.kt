/*
 * Draws a bundle card from a BundleCardModel through view binding. onInitializeLayout sets the
 * fixed look once: background and stroke colours for dark or light mode, the image corner radius,
 * the avatar size, and the styles of both buttons, whose clicks are forwarded to the model's
 * signal methods. onPopulateView then shows or hides each section from the model's current values:
 * header, avatars, title, sales pitch, either the price or the more-details button, the action
 * button and the purchased badge.
 */
package com.syrino.android.features.payments.components

import android.view.View
import app.payments.BundleCardRenderer

import com.syrino.android.R
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.databinding.ComponentBundleCardBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.StackedAvatarView

class BundleCardComponent(model: BundleCardModel)
    : BaseComponent<BundleCardComponent, BundleCardModel>(model)
{
    val binding by AutoComponentViewBinding(this, ComponentBundleCardBinding::bind)

    override fun getLayoutResource(): Int = R.layout.component_bundle_card

    override fun onRenderLayout() { }

    override fun onInitializeLayout(view: View)
    {
        ColorPainter.paintBackground(binding.root, ifDarkLight(R.color.mn_dark_02, R.color.bundle_card_container_background_light))
        ColorPainter.paintBackgroundStroke(binding.root, R.dimen.general_component_one_dp_border_stroke, ifDarkLight(R.color.mn_dark_09, R.color.bundle_card_container_background_light))
        // Keeps the image's existing shape and only replaces its corner size with the medium
        // radius, resolved to pixels and converted to float.
        binding.image.shapeAppearanceModel = binding.image.shapeAppearanceModel.withCornerSize(resolveDimen(R.dimen.mn_corner_radius_medium).toFloat())
        binding.avatars.size = StackedAvatarView.Size.EXTRA_SMALL
        binding.moreDetailsButton.apply {
            setButtonFromStyle(ButtonStyle.OUTLINE_INTERMEDIATE)
            setSize(3)
            // Click handlers are attached once at layout time and call into the model only when
            // clicked.
            setOnClickListener { model.signalMoreDetailsClicked() }
        }
        binding.price
            .size = 2
        binding.actionButton.apply {
            setButtonFromStyle(ButtonStyle.FILL_INTERMEDIATE)
            setSize(3)
            setOnClickListener { model.signalButtonClicked() }
        }
    }

    override fun onPopulateView()
    {
        // The header is drawn by BundleCardRenderer, which receives this component and the header
        // view.
        binding.headerContainer.toggleVisibilityWithAction(model.hasHeader(), { header ->
            BundleCardRenderer(this@BundleCardComponent, 0).invoke(header)
        })
        binding.avatars.apply {
            setAvatarUrls(model.avatarUrls)
            originalAvatarCount = model.totalAvatarCount
        }
        binding.title.text = model.title
        binding.salesPitch.toggleVisibilityWithAction(model.hasSalesPitch(), { salesPitch ->
            salesPitch.text = model.salesPitch
        })

        // Plan cards
        if (model.canPurchaseDigitalPlans.not()) {
            // Digital plans decide which element is shown: if they cannot be purchased, the price
            // is hidden and the more-details button is shown; otherwise the price is filled in and
            // the button is hidden. Exactly one of the two is visible.
            binding.price.apply { gone() }
            binding.moreDetailsButton.apply { visible() }
        }
        else {
            binding.price.apply {
                visible()
                showStartingAtText(model.showStartingAtText)
                showTokenRequiredText(model.showTokenNeededText)
                setAmountColor(model.priceColor)
                setAmount(model.price)
            }
            binding.moreDetailsButton.apply { gone() }
        }

        // CTA button
        binding.actionButton.toggleVisibilityWithAction(model.hasButton() && !model.isTokenGatedPlanCard(), { button ->
            button.setText(model.buttonText)
        })

        //purchased text
        binding.purchasedBadge.toggleVisibilityWithAction(model.hasPurchasedBadge(), { badge ->
            badge.setTitle(badge.context.getString(R.string.rspay_pricing_purchased))
        })
    }
}
