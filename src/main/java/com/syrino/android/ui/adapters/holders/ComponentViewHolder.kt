/*
 * Wraps a component as a RecyclerView row, using the component's root view as the item view.
 */
package com.syrino.android.ui.adapters.holders

import androidx.recyclerview.widget.RecyclerView

import com.syrino.android.ui.components.todo.base.BaseComponent

open class ComponentViewHolder<C : BaseComponent<*, *>>(val component: C) :
    RecyclerView.ViewHolder(component.getRootView())
