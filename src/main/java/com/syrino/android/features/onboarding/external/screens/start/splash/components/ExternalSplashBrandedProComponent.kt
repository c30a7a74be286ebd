/*
 * Gives ExternalSplashBaseComponent the branded splash layout. The binding comes from
 * ComponentBindingFunction kind 16 and is cast to SplashFragmentBrandedBinding. All fade handling
 * comes from the shared base class.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import app.ui.bindings.ComponentBindingFunction
import com.syrino.android.R
import com.syrino.android.databinding.SplashFragmentBrandedBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

/**
 * The splash view of a network's branded splash.
 */
class ExternalSplashBrandedProComponent(model: ExternalSplashModel) : ExternalSplashBaseComponent(model) {

    private val binding: SplashFragmentBrandedBinding by AutoComponentViewBinding(this) {
        ComponentBindingFunction(this, 16).invoke() as SplashFragmentBrandedBinding
    }

    override fun getLayoutResource(): Int = R.layout.splash_fragment_branded
}
