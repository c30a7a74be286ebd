package com.syrino.android.features.settings.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.settings.PurchaseListDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.ui.components.NavigationButtonComponent

/**
 * The purchases of one category; each row opens the purchase.
 */
class SettingsPurchaseListItemAdapter(
    val fragment: SettingsPurchasesListFragment,
) : ListDelegationAdapter<MutableList<SettingsPurchase>>(PurchaseListDelegate())
{
    init
    {
        items = mutableListOf()
    }

    class BodyAdapter
    {
        /**
         * A row holding a navigation button component bound to the row's view.
         */
        class BodyViewHolder(view: View) : RecyclerView.ViewHolder(view)
        {
            val component: NavigationButtonComponent = NavigationButtonComponent.forDefault().attachRootView(view)
        }
    }
}
