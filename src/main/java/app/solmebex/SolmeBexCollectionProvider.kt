package app.solmebex

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.midetec.api.SolmeBexCollection
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter

// position 0 resolves the fragment's collection, any other position builds its adapter
class SolmeBexCollectionProvider(val fragment: SolmeBexCollectionFragment, val position: Int) : () -> Any? {
    override fun invoke(): Any = when (position) {
        // The argument defaults to -1, so a missing "collection_id" matches no collection and
        // yields SolmeBexCollection.EMPTY instead of null.
        0 -> with(SolmeBexCollectionFragment){ Network.current().solmeBexCollections.find { it.id == fragment.getArgumentSafe("collection_id", -1L) } ?: SolmeBexCollection.EMPTY }
        else -> with(SolmeBexCollectionFragment){ LegacyComponentAdapter.create(fragment, fragment.searchSource, fragment.requireContext()) }
    }
}
