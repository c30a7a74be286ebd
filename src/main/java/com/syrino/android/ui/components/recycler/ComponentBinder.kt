package com.syrino.android.ui.components.recycler

import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Builds and fills the component for one kind of data item in a component adapter. The adapter
 * asks each registered binder in turn whether it can bind an item; the first that answers true
 * decides the item's view type.
 */
interface ComponentBinder<T> {
    /**
     * False passes the item on to the next registered binder.
     */
    fun canBind(data: T): Boolean

    fun createComponent(): BaseComponent<*, *>

    /**
     * Called on every bind, with a component that may have been filled for an earlier item before.
     */
    fun populateComponent(component: BaseComponent<*, *>, data: T)
}
