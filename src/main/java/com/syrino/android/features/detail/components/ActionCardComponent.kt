/*
 * Renders an ActionCardModel as a card with an optional picture (server image, resource image or
 * emoji), a title, a subtitle, an action button and a divider line, all reached through a view
 * binding. onPopulateView sizes and fills the picture, sets the texts, shows either the button
 * image or the button text, and styles the button. onEnableChanged reapplies the button style, so
 * enabling or disabling the component recolors the button. onShowSpinner swaps the button content
 * for the spinner while busy and afterwards restores the image or the text by the same
 * hasButtonImage rule. Button clicks go through a ClickActionHandler.
 */
package com.syrino.android.features.detail.components

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.search.bindings.ClickActionHandler
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentActionCardBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.visible
import com.syrino.android.features.detail.components.ActionCardModel.ButtonStyle
import com.syrino.android.features.detail.components.ActionCardModel.PictureType
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ActionCardComponent(
    model: ActionCardModel
) : BaseComponent<ActionCardComponent, ActionCardModel>(model) {

    /**
     * The binding comes from the AutoComponentViewBinding delegate, which hands it the component's
     * root view to bind.
     */
    private val binding: ComponentActionCardBinding by AutoComponentViewBinding(this) {
        ComponentActionCardBinding.bind(it)
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_action_card
    }

    override fun onEnableChanged(enabled: Boolean) {
        super.onEnableChanged(enabled)
        applyButtonStyle()
    }

    public override fun onInitializeLayout(view: View) {
        // Only buttonLayout gets a click listener; the picture, titles and line are not clickable
        // here.
        binding.buttonLayout.setOnClickListener(ClickActionHandler(this, 10))
    }

    override fun onRenderLayout() {
        // The divider's color is set here, while its visibility follows showDivider in
        // onPopulateView.
        binding.line.setBackgroundColor(resolveColor(ifDarkLight(R.color.tone_grey_300, R.color.semantic_fallback)))
    }

    /**
     * Only the button's children are toggled; buttonLayout's own visibility is left to
     * onPopulateView.
     */
    override fun onShowSpinner(busy: Boolean) {
        super.onShowSpinner(busy)
        when (busy) {
            true -> {
                binding.buttonText.gone()
                binding.buttonImage.gone()
                binding.spinner.visible()
            }
            else -> {
                if (model.hasButtonImage()) {
                    binding.buttonImage.visible()
                } else {
                    binding.buttonText.visible()
                }
                binding.spinner.gone()
            }
        }
    }

    override fun onPopulateView() {
        // Update size of image.
        if (model.hasPicture()) {
            // Emoji pictures keep their natural width (WRAP_CONTENT) and take the resolved height,
            // while images become squares; if pictureSize resolves to 48px, an image becomes 48×48
            // and an emoji WRAP_CONTENT×48.
            val pictureView = if (model.pictureType == PictureType.EMOJI) binding.actionEmoji else binding.actionImage
            val pictureSize = resolveDimen(model.pictureSize.value)
            val newWidth = if (model.pictureType == PictureType.EMOJI) ViewGroup.LayoutParams.WRAP_CONTENT else pictureSize

            // The cast requires the picture view's parent to be a FrameLayout; any other parent
            // throws ClassCastException.
            val params = pictureView.layoutParams as FrameLayout.LayoutParams

            // Params are written back only when the width changes, so repeated populates with an
            // unchanged width request no new layout.
            if (params.width != newWidth) {
                params.width = newWidth
                params.height = pictureSize
                pictureView.layoutParams = params
            }
        }

        // Update content.
        when (model.pictureType) {
            PictureType.NONE -> {
                binding.actionEmoji.gone()
                binding.actionImage.gone()
            }
            PictureType.SERVER_IMAGE -> {
                binding.actionEmoji.gone()
                binding.actionImage.visible()
                // A null pictureUrl is passed to load as an empty string.
                binding.actionImage.load(model.pictureUrl.orEmpty())
            }
            PictureType.RESOURCE_IMAGE -> {
                binding.actionEmoji.gone()
                binding.actionImage.visible()
                binding.actionImage.setImageResource(model.pictureResId)
                // Resource images are tinted grey, while server images keep their own colors.
                ColorPainter.paint(binding.actionImage, ifDarkLight(R.color.tone_grey_500, R.color.semantic_fallback))
            }
            PictureType.EMOJI -> {
                binding.actionEmoji.visible()
                binding.actionImage.gone()
                binding.actionEmoji.text = model.pictureEmoji
            }
        }
        binding.actionTitle.visible(model.hasTitleText())
        // The text is assigned even while the view is hidden, so a later visibility change shows
        // the current value.
        binding.actionTitle.text = model.titleText.get(this)
        binding.actionSubtitle.visible(model.hasSubTitleText())
        binding.actionSubtitle.text = model.subTitleText.get(this)

        // Update button.
        if (model.hasButton()) {
            applyButtonStyle()

            binding.buttonLayout.visible()
            if (model.hasButtonImage()) {
                binding.buttonText.gone()
                binding.buttonImage.visible()
                val buttonResId = model.buttonImage
                // A null buttonImage leaves whatever drawable the view already held.
                if (buttonResId != null) {
                    binding.buttonImage.setImageResource(buttonResId)
                }
            } else {
                binding.buttonText.visible()
                binding.buttonImage.gone()
                binding.buttonText.text = model.buttonText.get(this)
            }
        } else {
            binding.buttonLayout.gone()
        }

        // Update line.
        binding.line.visible(model.showDivider)
    }

    //region Private Helpers
    private fun applyButtonStyle() {
        // GREYED ignores the enabled state; only DEFAULT has a disabled variant, derived through
        // toDisabledColor from the theme's button colors.
        when (model.buttonStyle) {
            ButtonStyle.DEFAULT -> {
                if (model.isEnabled()) {
                    ColorPainter.paintBackground(binding.buttonLayout, themeContext.buttonColor)
                    binding.buttonText.setTextColor(themeContext.textOnButtonColor)
                    ColorPainter.paintColor(binding.buttonImage, themeContext.textOnButtonColor)
                } else {
                    ColorPainter.paintBackground(binding.buttonLayout, themeContext.buttonColor.toDisabledColor())
                    binding.buttonText.setTextColor(themeContext.textOnButtonColor.toDisabledColor())
                    ColorPainter.paintColor(binding.buttonImage, themeContext.textOnButtonColor.toDisabledColor())
                }
            }
            ButtonStyle.GREYED -> {
                ColorPainter.paintBackground(binding.buttonLayout, ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder))
                binding.buttonText.setTextColor(ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder))
                ColorPainter.paintColor(binding.buttonImage, ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder))
            }
        }
    }
    //endregion
}
