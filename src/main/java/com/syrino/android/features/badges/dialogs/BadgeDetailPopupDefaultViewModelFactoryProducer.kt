/*
 * Acts as the factory-producer function for a view-model lookup. Every call resolves the lazily
 * supplied store owner and returns a factory taken from it, or else from the fragment.
 */
package com.syrino.android.features.badges.dialogs

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Supplies the default factory: the owner's own default factory when the owner provides one,
 * otherwise the fragment's.
 */
class BadgeDetailPopupDefaultViewModelFactoryProducer(
    private val fragment: Fragment,
    private val lazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    /**
     * Runs on each request and caches nothing.
     */
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy here resolves the owner only when a factory is first requested.
        val owner = lazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }

}
