package com.syrino.android.ui.components.recycler

/**
 * The binders of a component adapter, in registration order. A binder's index is the view type
 * of the rows it binds.
 */
class ComponentBinderGroup<T> {
    private val binders = ArrayList<ComponentBinder<T>>()

    val count: Int
        get() = binders.size

    operator fun get(index: Int): ComponentBinder<T> = binders[index]

    /**
     * Appends, so the new binder's view type is the count before the call.
     */
    fun register(binder: ComponentBinder<T>) {
        binders.add(binder)
    }

    /**
     * Removing shifts the index, and so the view type, of every later binder.
     */
    fun unregister(index: Int) {
        binders.removeAt(index)
    }

    fun clear() {
        binders.clear()
    }

    /**
     * The index of the first binder that can bind [data], or -1 when none can or there is no
     * data.
     */
    fun findBinderIndex(data: T?): Int = if (data == null) -1 else binders.indexOfFirst { it.canBind(data) }

    /**
     * For logging only; it asks the binders again, in the same order the view type lookup does.
     */
    fun getDebugStringForData(data: T?): String {
        val index = findBinderIndex(data)
        return if (index < 0) "No binder for $data" else "Binder $index (${binders[index]}) for $data"
    }
}
