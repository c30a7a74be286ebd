package com.syrino.android.features.payments.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.products.BundleFooterAdapter
import app.adapters.products.OwnableSpaceDelegate
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.ProductListItemPriceModel
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.adapters.MNAdapter

/**
 * The products of a bundle, one row per space, loaded page by page from the provider, with the
 * bundle's price as the footer once every page is in.
 */
class ProductListItemAdapter(
    bundle: BundleThinData,
    provider: InfiniteLoadingProvider<ListData<SearchResultData>>,
) : MNAdapter<OwnableSpace, ListData<SearchResultData>>(provider) {

    /**
     * The body delegate is registered before the footer is set, so space rows are handled from the
     * first page that arrives.
     */
    init {
        bodyManager.addDelegate(OwnableSpaceDelegate())
        // The cast is unchecked, because the footer slot is typed for plain ViewHolders; the
        // footer must only be used through that type.
        @Suppress("UNCHECKED_CAST")
        footer = BundleFooterAdapter(bundle) as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    /**
     * Body rows (see OwnableSpaceDelegate): a product space.
     */
    object BodyAdapter {
        class BodyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The component is built and attached to the row's view once, when the holder is
             * created, and the same component is reused on every bind.
             */
            val component: ProductListItemComponent = ProductListItemComponent(ProductListItemModel()).attachRootView(view)
        }
    }

    /**
     * The footer row (see BundleFooterAdapter): the bundle's price.
     */
    object FooterAdapter {
        class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * As with the body rows, one price component per holder, attached to the footer view
             * when the holder is created.
             */
            val component: ProductListItemPriceComponent = ProductListItemPriceComponent(ProductListItemPriceModel()).attachRootView(view)
        }
    }
}
