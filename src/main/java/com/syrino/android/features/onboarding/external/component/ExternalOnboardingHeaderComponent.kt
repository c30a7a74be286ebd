/*
 * Fills the onboarding header from its model in two passes. onPopulateView sets the avatar and the
 * three title texts. onRenderLayout then shows each title only when the model has text for it. The
 * header takes no input, so onInitializeLayout does nothing.
 */
package com.syrino.android.features.onboarding.external.component

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentExternalOnboardingHeaderBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Header of the external onboarding screens: the network's avatar over its titles.
 */
class ExternalOnboardingHeaderComponent(model: ExternalOnboardingHeaderModel) :
    BaseComponent<ExternalOnboardingHeaderComponent, ExternalOnboardingHeaderModel>(model) {

    private val binding: ComponentExternalOnboardingHeaderBinding by AutoComponentViewBinding(this) { ComponentExternalOnboardingHeaderBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_external_onboarding_header

    override fun onInitializeLayout(view: View) {}

    /**
     * first() throws on an empty list, so hasAvatarUrl must only be true while avatarUrls holds at
     * least one entry. Only that first URL is loaded.
     */
    override fun onPopulateView() {
        // A loaded avatar wins over the placeholder resource.
        if (model.hasAvatarUrl) binding.avatar.load(model.avatarUrls.first())
        else binding.avatar.setImageResource(model.avatarResId)

        // Texts are set even when empty; whether each one shows is left to onRenderLayout.
        binding.superTitle.setText(model.superTitle)
        binding.subTitle.setText(model.subTitle)
        binding.secondaryTitle.setText(model.secondaryTitle)
    }

    override fun onRenderLayout() {
        // A title with no text is hidden, so empty titles leave no gap in the header.
        binding.superTitle.visible(model.hasSuperTitleText())
        binding.subTitle.visible(model.hasSubTitleText())
        binding.secondaryTitle.visible(model.hasSecondaryTitleText())
    }
}
