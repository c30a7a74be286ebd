/*
 * Shows which email the user is signed in as, with its colors taken from the model's style. The
 * email text is set in onPopulateView, and the colors are set in onRenderLayout from the model's
 * componentStyle and the theme context.
 */
package com.syrino.android.features.onboarding.external.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSignedInAsBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalSignedInAsComponent(model: ExternalSignedInAsModel)
    : BaseComponent<ExternalSignedInAsComponent, ExternalSignedInAsModel>(model)
{
    /**
     * Bound lazily through AutoComponentViewBinding, so it is first used only inside the lifecycle
     * callbacks.
     */
    private val binding: ComponentSignedInAsBinding by AutoComponentViewBinding(this) { ComponentSignedInAsBinding.bind(it) }

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        binding.email.text = model.email
    }

    override fun onRenderLayout() {
        binding.label.setTextColor(model.componentStyle.computeLabelTextColor(getThemeContext()).get(this))
        // The right arrow reuses the email color, so the arrow and the address always match.
        val emailColor = model.componentStyle.computeEmailColor(getThemeContext()).get(this)
        binding.email.setTextColor(emailColor)
        binding.rightArrow.setTextColor(emailColor)
    }

    override fun getLayoutResource(): Int = R.layout.component_signed_in_as
}
