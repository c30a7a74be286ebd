/*
 * Lists one category's SettingsPurchase rows. View types, holder creation and binding go to an
 * AdapterDelegatesManager that holds a single PurchaseListDelegate. The adapter keeps only the
 * items list, which callers fill and must then report to the adapter.
 */
package com.syrino.android.features.settings.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.settings.PurchaseListDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.ui.components.NavigationButtonComponent

/**
 * The purchases of one category; each row opens the purchase.
 */
class SettingsPurchaseListItemAdapter(
    val fragment: SettingsPurchasesListFragment,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    val items: MutableList<SettingsPurchase> = mutableListOf()

    private val delegates = AdapterDelegatesManager<List<SettingsPurchase>>(PurchaseListDelegate())

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = delegates.getItemViewType(items, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates.onCreateViewHolder(parent, viewType)

    /**
     * This adapter attaches no listeners. Everything drawn or handled on a row comes from the
     * delegate's binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        delegates.onBindViewHolder(items, position, holder)
    }

    class BodyAdapter
    {
        /**
         * A row holding a navigation button component bound to the row's view.
         */
        class BodyViewHolder(view: View) : RecyclerView.ViewHolder(view)
        {
            /**
             * Each holder creates its component once from NavigationButtonComponent.forDefault()
             * and attaches it to the row's root view. Rebinding a recycled row reuses the
             * component.
             */
            val component: NavigationButtonComponent = NavigationButtonComponent.forDefault().attachRootView(view)
        }
    }
}
