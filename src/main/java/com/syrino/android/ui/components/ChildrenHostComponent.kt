package com.syrino.android.ui.components

import android.view.ViewGroup
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.ComponentGroup
import timber.log.Timber

/**
 * A component that shows other components inside one of its views. Subclasses name that view
 * with [attachChildContainer] when their layout is initialized; children added before then are
 * kept and shown once it is attached. Mutators return C for chaining.
 */
@Suppress("UNCHECKED_CAST")
abstract class ChildrenHostComponent<C : BaseComponent<*, *>, M : BaseComponentModel<*>>(model: M) :
    BaseComponent<C, M>(model) {

    /**
     * List order is the order children are shown in the container.
     */
    val children: ComponentGroup = ComponentGroup()

    private var childContainer: ViewGroup? = null

    fun hasChildren(): Boolean = !children.isEmpty

    fun getChildAt(index: Int): BaseComponent<*, *> = children.get(index)

    /**
     * Names the view the children are shown in and shows the children already added.
     */
    fun attachChildContainer(container: ViewGroup) {
        childContainer = container
        populateChildComponents()
    }

    /**
     * Shows every child in the child container, in order, replacing what the container held.
     * Does nothing until a container is attached and an inflater is known.
     */
    fun populateChildComponents() {
        val container = childContainer ?: return
        // When skipped, the children stay listed but unshown until this runs again.
        if (!hasInflater()) {
            Timber.v("Skipping Populate - Inflater is null")
            return
        }

        // Cleared first so that running this twice does not show a child twice.
        container.removeAllViews()
        children.forEach { child -> attachChildView(container, child, -1) }
    }

    @JvmOverloads
    fun addChild(component: BaseComponent<*, *>, index: Int = -1): C {
        // A negative index appends.
        if (index < 0) children.addComponent(component) else children.addComponent(component, index)

        val container = childContainer
        // Without a container or inflater, the child is only listed; populateChildComponents shows
        // it later.
        if (container != null && hasInflater()) attachChildView(container, component, index)
        return this as C
    }

    fun removeChild(component: BaseComponent<*, *>): C {
        children.removeComponent(component)
        if (component.hasRootView()) childContainer?.removeView(component.rootView)
        return this as C
    }

    /**
     * Puts [newComponent] where [oldComponent] was, in the list and in the view. An old component
     * that is not a child leaves everything unchanged.
     */
    fun replaceChild(oldComponent: BaseComponent<*, *>, newComponent: BaseComponent<*, *>): C {
        // Found with equals, as List.indexOf does.
        val index = children.toList().indexOf(oldComponent)
        if (index < 0) return this as C

        // Removed first, so the new child takes the freed index.
        removeChild(oldComponent)
        return addChild(newComponent, index)
    }

    /**
     * Puts [newComponents], in order, where [oldComponent] was; an empty list just removes it. An
     * old component that is not a child leaves everything unchanged.
     */
    fun replaceChild(oldComponent: BaseComponent<*, *>, newComponents: List<BaseComponent<*, *>>): C {
        val index = children.toList().indexOf(oldComponent)
        if (index < 0) return this as C

        removeChild(oldComponent)
        // For example, with the old child at index 2, three new ones go to 2, 3 and 4, keeping
        // their order.
        newComponents.forEachIndexed { offset, component -> addChild(component, index + offset) }
        return this as C
    }

    fun clearChildren(): C {
        children.clear()
        childContainer?.removeAllViews()
        return this as C
    }

    /** Makes [component] the only child, in the list and in the view. */
    fun setContents(component: BaseComponent<*, *>): C {
        clearChildren()
        return addChild(component)
    }

    private fun attachChildView(container: ViewGroup, child: BaseComponent<*, *>, index: Int) {
        // createView reuses a root view the child already has, which may still sit in another
        // parent; addView throws on a view with a parent, so it is detached first.
        val view = child.createView(inflater, container, mSavedInstanceState)
        (view.parent as? ViewGroup)?.removeView(view)
        // An index past the views in the container appends. For example, list index 5 with three
        // views shown lands at 3.
        if (index < 0 || index > container.childCount) container.addView(view) else container.addView(view, index)
        // Rendered after addView, so the child's render sees the layout params the container gave
        // it; DividerComponent reads its weight from them.
        child.renderAndPopulate()
    }
}
