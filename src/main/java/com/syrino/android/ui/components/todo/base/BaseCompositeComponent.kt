/*
 * Hosts an ordered list of child components inside one container view and keeps that list and the
 * container's child views in step. Subclasses fill the list in onSetupComponents, which runs from
 * onInitializeLayout. populateView then creates, attaches and renders each child's view and
 * applies the group's margins to the container. After that, addComponent, removeComponent and
 * replaceComponent change both the list and the views, inside a delayed transition unless the
 * shared animationsEnabled flag is off. Before the layout is initialized, additions only touch the
 * list, while removals and replacements do nothing.
 */
package com.syrino.android.ui.components.todo.base

import android.view.View
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.databinding.CompositeContainerBinding
import timber.log.Timber

abstract class BaseCompositeComponent<C : BaseCompositeComponent<C, M>, M : BaseComponentModel<M>>
    : BaseComponent<C, M>
{
    abstract fun onSetupComponents()

    companion object
    {
        // Shared by every composite instance rather than held per component; when false, the add,
        // remove and replace paths skip TransitionManager.beginDelayedTransition.
        var animationsEnabled: Boolean = true

        // Clears the shared flag, runs block, and then defers turning the flag back on through
        // AppUtil.runAfterDelay(50) instead of restoring it at once; afterwards the flag is true
        // no matter what it was before the call.
        fun doWhileAnimationsDisabled(block: () -> Unit) {
            animationsEnabled = false
            block()
            AppUtil.runAfterDelay(50) { animationsEnabled = true }
        }
    }

    /**
     * The list side of the children; populateView adds their views to binding.root in this same
     * order.
     */
    val components: ComponentGroup = ComponentGroup()

    val binding: CompositeContainerBinding by viewBinding()

    fun size(): Int = components.size()

    fun clearAllComponents()
    {
        binding.root.removeAllViews()
        components.clear()
    }

    fun hasChildren(): Boolean = !components.isEmpty

    constructor(model: M) : super(model)
    {
    }

    override fun onInitializeLayout(view: View)
    {
        onSetupComponents()
    }

    override fun populateView()
    {
        super.populateView()

        // Each guard leaves the container untouched, and an empty group also skips applyMargins.
        if (!isLayoutInitialized())
        {
            Timber.v("Skipping Populate - Layout not initialized")
            return
        }
        if (!hasInflater())
        {
            Timber.v("Skipping Populate - Inflater is null")
            return
        }
        if (!hasChildren())
        {
            Timber.v("Skipping Populate - No Children")
            return
        }

        components.forEach { component ->
            Timber.v("Creating ${component.javaClass.simpleName}")
            // A child's view may still belong to another parent, and ViewGroup.addView throws
            // IllegalStateException for such a view, so it is detached before it is added here.
            val componentView = component.createView(mInflater, binding.root, mSavedInstanceState)
            (componentView.parent as? ViewGroup)?.removeView(componentView)
            binding.root.addView(componentView)
            component.renderAndPopulate()
        }

        // The margins apply to the whole container, not to each child.
        components.applyMargins(binding.root)
    }

    override fun getLayoutResource(): Int = R.layout.composite_container

    /**
     * Adds a component to the inputted position in the list (to the end when the position is negative). If the composite
     * has been rendered, also adds the component to the view at the inputted position.
     */
    @JvmOverloads
    fun addComponent(component: BaseComponent<*, *>, index: Int = -1, transition: Transition? = null): C
    {
        // The list is updated in every case; views change only once the layout and inflater exist,
        // otherwise the component waits for populateView.
        Timber.v("Adding Component ${component.javaClass.simpleName} to index $index")
        components.addComponent(component, index)
        if (isLayoutInitialized() && hasInflater())
        {
            val componentView = if (component.hasRootView()) {
                component.rootView!!
            } else {
                component.createView(mInflater, binding.root, mSavedInstanceState)!!
            }

            if (!animationsEnabled) {
                (componentView.parent as? ViewGroup)?.removeView(componentView)
                // An index of -1 appends in both ComponentGroup and ViewGroup.addView, so list
                // order and view order stay the same; for example, index 1 in a three-child
                // composite puts the component second in both.
                binding.root.addView(componentView, index)
                component.renderAndPopulate()
                return this as C
            }

            // The transition has to begin before the view change so it can capture both layouts; a
            // null transition uses the platform default.
            TransitionManager.beginDelayedTransition(binding.root, transition)
            (componentView.parent as? ViewGroup)?.removeView(componentView)
            binding.root.addView(componentView, index)
            component.renderAndPopulate()
            return this as C
        }

        return this as C
    }

    /**
     * Removes the inputted component if the composite has been rendered, returns the removed view's
     * index.
     */
    @JvmOverloads
    fun removeComponent(component: BaseComponent<*, *>, transition: Transition? = null): Int
    {
        // Returns -1 with the list unchanged both here and when the component's view is not a
        // child of the container.
        if (!isLayoutInitialized())
        {
            Timber.v("Remove Component not available until parent view has been inflated.")
            return -1
        }

        Timber.v("Removing Component ${component.javaClass.simpleName}")
        val componentView = component.rootView
        val position = binding.root.indexOfChild(componentView)
        if (position != -1)
        {
            if (!animationsEnabled) {
                binding.root.removeViewAt(position)
                components.removeComponent(component)
                return position
            }

            TransitionManager.beginDelayedTransition(binding.root, transition)
            binding.root.removeViewAt(position)
            components.removeComponent(component)
        }
        return position
    }

    /**
     * Removes component in position if the composite has been rendered, returns the removed view's index.
     */
    @JvmOverloads
    fun removeComponent(position: Int, transition: Transition? = null): Int
    {
        // With an empty group the range is 0..-1, so every position gives -1.
        if (position !in 0..(size() - 1))
        {
            Timber.d("Couldn't remove Component in position %s, size is %s", position, size())
            return -1
        }

        if (!animationsEnabled) {
            return removeComponent(components.get(position))
        }

        TransitionManager.beginDelayedTransition(binding.root, transition)
        return removeComponent(components.get(position))
    }

    /**
     * Replace inputted component with inputted new components.
     */
    @JvmOverloads
    fun replaceComponent(oldComponent: BaseComponent<*, *>, vararg components: BaseComponent<*, *>, transition: Transition? = null)
    {
        if (!isLayoutInitialized() || !hasInflater())
        {
            Timber.v("Replace Component not available until parent view has been initialized.")
            return
        }

        // Inside this method, components names the vararg, not the field.
        if (!animationsEnabled) {
            val position = removeComponent(oldComponent)
            if (position != -1 && components.isNotEmpty()) {
                // Inserting from last to first at one position keeps the given order: with the old
                // component at 2 and new [A, B], B goes to 2, then A goes to 2, leaving A at 2 and
                // B at 3.
                for (i in components.lastIndex downTo 0) {
                    val newComponent: BaseComponent<*, *> = components[i]
                    addComponent(newComponent, position)
                }
            }
            return
        }

        TransitionManager.beginDelayedTransition(binding.root, transition)

        val position = removeComponent(oldComponent)
        if (position != -1 && components.isNotEmpty()) {
            for (i in components.lastIndex downTo 0) {
                val newComponent: BaseComponent<*, *> = components[i]
                addComponent(newComponent, position)
            }
        }
    }
}
