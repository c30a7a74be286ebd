/*
 * Gives ExternalSplashBaseComponent the app's own splash layout. The binding comes from
 * ComponentBindingFunction kind 18 and is cast to SplashFragmentBinding. The fade comes from the
 * base class.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import app.ui.bindings.ComponentBindingFunction
import com.syrino.android.R
import com.syrino.android.databinding.SplashFragmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

/**
 * The splash view of the app's own splash.
 */
class ExternalSplashProComponent(model: ExternalSplashModel) : ExternalSplashBaseComponent(model) {

    private val binding: SplashFragmentBinding by AutoComponentViewBinding(this) {
        ComponentBindingFunction(this, 18).invoke() as SplashFragmentBinding
    }

    override fun getLayoutResource(): Int = R.layout.splash_fragment
}
