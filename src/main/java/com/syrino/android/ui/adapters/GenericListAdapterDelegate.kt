/*
 * Adapter delegate that builds each row from the handler's component, creating its view, wrapping
 * it in a ComponentViewHolder, and on bind filling it with data before marking its model dirty.
 */
package com.syrino.android.ui.adapters

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.syrino.android.extensions.inflater
import com.syrino.android.ui.adapters.holders.ComponentViewHolder

class GenericListAdapterDelegate<T>(
        private val handler: GenericListAdapter.AdapterHandler<T>
) : AbsListItemAdapterDelegate<T, T, ComponentViewHolder<*>>()
{
    override fun onBindViewHolder(dataModel: T & Any, holder: ComponentViewHolder<*>, payload: MutableList<Any>) {
        handler.onPopulateComponent(holder.component, dataModel)
        holder.component.model.markDirty()
    }

    /**
     * Claims every item, so this delegate draws every body row it is registered for.
     */
    override fun isForViewType(item: T & Any, items: MutableList<T>, position: Int): Boolean {
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup) : ComponentViewHolder<*> {
        val component = this.handler.onCreateComponent()
        component.createView(parent.inflater, parent)
        return component.wrapInVH()
    }
}
