package com.syrino.android.features.settings.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.settings.ProductListDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.ui.components.NavigationButtonComponent

/**
 * The spaces a purchase gives access to; tapping a row hands its space to the click listener.
 */
class SettingsProductListItemAdapter(
    val fragment: SettingsProductsFragment,
) : ListDelegationAdapter<MutableList<OwnableSpace>>(ProductListDelegate())
{
    private var itemClickListener: ((Int, OwnableSpace) -> Unit)? = null

    init
    {
        items = mutableListOf()
    }

    fun setItemClickListener(listener: (Int, OwnableSpace) -> Unit)
    {
        itemClickListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>)
    {
        super.onBindViewHolder(holder, position, payloads)
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index in items.indices) itemClickListener?.invoke(index, items[index])
        }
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
