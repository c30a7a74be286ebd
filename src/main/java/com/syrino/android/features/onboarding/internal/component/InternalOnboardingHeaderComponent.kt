/*
 * Internal onboarding header. onPopulateView puts the avatar and the three titles into the bound
 * views. onRenderLayout then hides any title that is blank, so empty titles take no space.
 */
package com.syrino.android.features.onboarding.internal.component

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentInternalOnboardingHeaderBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Header of the internal onboarding screens: the bundle's avatar over its titles.
 */
class InternalOnboardingHeaderComponent(model: InternalOnboardingHeaderModel) :
    BaseComponent<InternalOnboardingHeaderComponent, InternalOnboardingHeaderModel>(model) {

    /**
     * Kept as its own field so that b can delegate to it.
     */
    private val viewBinding = AutoComponentViewBinding<ComponentInternalOnboardingHeaderBinding>(this, ComponentInternalOnboardingHeaderBinding::bind)
    val b by viewBinding

    override fun getLayoutResource(): Int = R.layout.component_internal_onboarding_header

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        // The avatar is hidden when there are no URLs. Only the first URL is loaded, even when
        // there are several.
        b.avatar.visible(model.avatarUrls.isNotEmpty())
        model.avatarUrls.firstOrNull()?.let { b.avatar.load(it) }
        b.superTitle.setText(model.superTitle)
        b.subTitle.setText(model.subTitle)
        b.secondaryTitle.setText(model.secondaryTitle)
    }

    /**
     * Visibility is set here, apart from the texts, from whether each title is blank.
     */
    override fun onRenderLayout() {
        b.superTitle.visible(model.superTitle.isNotBlank())
        b.subTitle.visible(model.subTitle.isNotBlank())
        b.secondaryTitle.visible(model.secondaryTitle.isNotBlank())
    }
}
