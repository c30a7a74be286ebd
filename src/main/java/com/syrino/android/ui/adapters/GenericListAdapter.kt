/*
 * MNAdapter whose body rows all come from one delegate, which asks the given handler to create
 * each component and fill it with data.
 */
package com.syrino.android.ui.adapters

import com.syrino.android.ui.components.todo.base.BaseComponent

class GenericListAdapter<T>(
        provider: InfiniteLoadingProvider<List<T>>,
        handler: AdapterHandler<T>
) : MNAdapter<T, List<T>>(provider)
{
    interface AdapterHandler<T>
    {
        fun onCreateComponent() : BaseComponent<*,*>
        fun onPopulateComponent(component: BaseComponent<*, *>, data: T)
    }

    init
    {
        bodyManager.addDelegate(GenericListAdapterDelegate(handler))
    }
}
