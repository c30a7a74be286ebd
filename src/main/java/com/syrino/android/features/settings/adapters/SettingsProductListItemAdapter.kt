/*
 * Lists OwnableSpace rows through an AdapterDelegatesManager with a single ProductListDelegate,
 * which picks view types, creates holders and binds them. On every bind the adapter also sets a
 * row click listener. At click time that listener looks up the row's current position and passes
 * the position and its item to the listener registered through setItemClickListener.
 */
package com.syrino.android.features.settings.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.settings.ProductListDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.ui.components.NavigationButtonComponent

/**
 * The spaces a purchase gives access to; tapping a row hands its space to the click listener.
 */
class SettingsProductListItemAdapter(
    val fragment: SettingsProductsFragment,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    val items: MutableList<OwnableSpace> = mutableListOf()

    private val delegates = AdapterDelegatesManager<List<OwnableSpace>>(ProductListDelegate())

    /**
     * Null until setItemClickListener runs, so taps before that do nothing.
     */
    private var itemClickListener: ((Int, OwnableSpace) -> Unit)? = null

    /**
     * Replaces any earlier listener. Rows that are already bound use the new one, because their
     * click lambdas read this field only when tapped.
     */
    fun setItemClickListener(listener: (Int, OwnableSpace) -> Unit)
    {
        itemClickListener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = delegates.getItemViewType(items, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        delegates.onBindViewHolder(items, position, holder)
        holder.itemView.setOnClickListener {
            // Read when the row is clicked instead of using the bind-time position, because rows
            // can move after binding. A detached holder reports -1, so the range check drops it.
            // With 3 items, only indices 0 to 2 reach the listener.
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
