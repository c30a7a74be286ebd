/*
 * Internal factory producer for the profile fragment's view models. Invoking it reads the lazy
 * owner and returns a default factory, taken from the owner when the owner supplies one and from
 * the fragment otherwise.
 */
package com.syrino.android.features.profile.screens

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class ProfileFragmentDefaultViewModelFactoryProducer(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Prefers the owner's default factory when the owner provides one, falling back to the
        // fragment's own default factory.
        val ownerVMFactory = (owner.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
        // Never null, because the fragment's factory fills in whenever the owner gives none.
        return ownerVMFactory ?: fragment.defaultViewModelProviderFactory
    }
}
