/*
 * Supplies a ViewModel factory only when it is invoked. The owner read from the lazy gives its own
 * default factory when it has one, and the fragment's default factory covers every other owner.
 */
package com.syrino.android.features.location.screens

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Produces the default ViewModel factory: the owner's default factory if it provides one,
 * otherwise the fragment's default factory.
 */
class LocationDrilldownFragmentDefaultViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Each call repeats the check, while the lazy resolves the owner once and then reuses it.
     */
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy here resolves the owner on first factory request, not at construction.
        val owner = ownerLazy.value
        // Owners without their own default factory fall through to the fragment's factory, so a
        // factory is always returned.
        return if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            // Fallback to the fragment factory if the owner doesn't provide one.
            fragment.defaultViewModelProviderFactory
        }
    }
}
