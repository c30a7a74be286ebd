/*
 * Lets the profile edit fragment's view models take their default factory from a lazily chosen
 * owner. invoke is the only entry point, and it can be called repeatedly.
 */
package com.syrino.android.features.profile.screens

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ProfileEditFragmentDefaultViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * The factory is read again on each call; only the owner is cached by the lazy.
     */
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy owner here resolves it only when the factory is first asked for.
        val owner = ownerLazy.value
        // The owner's own default factory wins; if the owner has none, the fragment's default
        // factory is used.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
