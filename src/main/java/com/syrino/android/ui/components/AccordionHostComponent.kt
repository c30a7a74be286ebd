package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A children host that expands to show its children and collapses to hide them. The expanded
 * flag and listeners are fields, set by the toggle action before it calls the listener, so a
 * listener sees the new state.
 */
abstract class AccordionHostComponent<C : BaseComponent<*, *>, M : BaseComponentModel<*>>(model: M) :
    ChildrenHostComponent<C, M>(model) {

    /**
     * False until something sets it; nothing in this class changes it.
     */
    @JvmField
    var expanded: Boolean = false

    @JvmField
    var onExpandedListener: MNConsumer<AccordionHostComponent<*, *>>? = null

    @JvmField
    var onCollapsedListener: MNConsumer<AccordionHostComponent<*, *>>? = null

    /**
     * Removes the children's views but keeps the children, so expanding shows them again.
     */
    fun clearChildrenViews() {
        // A child with no root view, or whose view has no ViewGroup parent, is skipped. The child
        // stays in the children list either way.
        children.forEach { child ->
            if (child.hasRootView()) (child.rootView.parent as? android.view.ViewGroup)?.removeView(child.rootView)
        }
    }
}
