/*
 * Produces a ViewModel factory on demand, preferring the default factory of a lazily resolved
 * store owner over the fragment's own factory.
 */
package com.syrino.android.features.settings.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * As a () -> ViewModelProvider.Factory, an instance can be passed wherever a factory-producing
 * lambda is expected, and ownerLazy is only resolved when invoke() runs, not at construction.
 */
class SettingsPrivateResponsesFragmentDefaultViewModelFactoryProducer(
    val fragment: Fragment,
    val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    // Uses the owner's default factory, falling back to the fragment's own one.
    override fun invoke(): ViewModelProvider.Factory {
        // Asks the owner for its default factory first, and uses the fragment's own factory when
        // the owner does not provide one.
        return (ownerLazy.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
