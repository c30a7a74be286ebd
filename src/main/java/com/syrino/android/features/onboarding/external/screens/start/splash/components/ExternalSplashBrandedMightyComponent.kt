/*
 * Gives ExternalSplashBaseComponent the branded multi-network splash layout. The binding comes
 * from ComponentBindingFunction kind 15 and is cast to its binding class. The fade-in and its end
 * callback come entirely from the base class.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import app.ui.bindings.ComponentBindingFunction
import com.syrino.android.R
import com.syrino.android.databinding.SplashFragmentBrandedMightyBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

/**
 * The splash view of a network's branded splash in the multi-network app.
 */
class ExternalSplashBrandedMightyComponent(model: ExternalSplashModel) : ExternalSplashBaseComponent(model) {

    private val binding: SplashFragmentBrandedMightyBinding by AutoComponentViewBinding(this) {
        ComponentBindingFunction(this, 15).invoke() as SplashFragmentBrandedMightyBinding
    }

    override fun getLayoutResource(): Int = R.layout.splash_fragment_branded_mighty
}
