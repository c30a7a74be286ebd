/*
 * Draws a social sign-in button from its model. The root background is painted once with a dark or
 * light color. Each populate then sets the label, text color, icon, icon tint and button
 * background.
 */
package com.syrino.android.features.onboarding.external.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSocialSigninButtonBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalSocialSignInButtonComponent(model: ExternalSocialSignInButtonModel)
    : BaseComponent<ExternalSocialSignInButtonComponent, ExternalSocialSignInButtonModel>(model)
{
    private val binding: ComponentSocialSigninButtonBinding by AutoComponentViewBinding(this) { ComponentSocialSigninButtonBinding.bind(it) }

    override fun onInitializeLayout(view: View) {
        ColorPainter.paintBackground(binding.root, ifDarkLight(R.color.signin_button_bg_dark, R.color.signin_button_bg_light))
    }

    override fun onPopulateView() {
        binding.socialButtonText.setText(model.label)
        binding.socialButtonText.setTextColor(model.textColor)
        binding.socialButtonIcon.setImageResource(model.icon)
        // An empty iconColor clears any tint left on the icon, so multicolored icons such as
        // Google's keep their own colors.
        if (model.iconColor.isNotEmpty()) {
            ColorPainter.paintColor(binding.socialButtonIcon, model.iconColor)
        } else {
            ColorPainter.removePaint(binding.socialButtonIcon)
        }
        // The drawable is set before the tint, so the tint is painted onto the new background.
        binding.buttonContainer.setBackgroundResource(model.buttonBackgroundRes)
        ColorPainter.paintBackground(binding.buttonContainer, model.buttonBackgroundTint)
    }

    override fun onRenderLayout() {}
    override fun getLayoutResource(): Int = R.layout.component_social_signin_button
}
