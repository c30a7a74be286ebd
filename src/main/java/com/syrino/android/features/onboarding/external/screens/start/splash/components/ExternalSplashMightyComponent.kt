/*
 * Gives ExternalSplashBaseComponent the multi-network splash layout. The binding comes from
 * ComponentBindingFunction kind 17 and is cast to SplashFragmentMightyBinding. The base class
 * starts and finishes the fade.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import app.ui.bindings.ComponentBindingFunction
import com.syrino.android.R
import com.syrino.android.databinding.SplashFragmentMightyBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

/**
 * The splash view of the multi-network app's splash.
 */
class ExternalSplashMightyComponent(model: ExternalSplashModel) : ExternalSplashBaseComponent(model) {

    private val binding: SplashFragmentMightyBinding by AutoComponentViewBinding(this) {
        ComponentBindingFunction(this, 17).invoke() as SplashFragmentMightyBinding
    }

    override fun getLayoutResource(): Int = R.layout.splash_fragment_mighty
}
