package com.syrino.android.ui.components.containers.phasedcontainer

import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * One phase of a phased container: only [createComponent] matters, since a phase is shown by its
 * index and not chosen by data.
 */
interface PhasedComponentBinder : ComponentBinder<Any?> {
    /**
     * Accepts any data, null included, so a phase never depends on the item it is given.
     */
    override fun canBind(data: Any?): Boolean = true

    /**
     * Nothing to fill in: the phase's component is used as created.
     */
    override fun populateComponent(component: BaseComponent<*, *>, data: Any?) = Unit
}
