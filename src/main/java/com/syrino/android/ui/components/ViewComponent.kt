package com.syrino.android.ui.components

import android.view.Gravity
import android.view.View
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.HorizontalAlignableComponent

/**
 * Wraps an already built view so it can be placed like any other component. The wrapped view is
 * the root view itself, so nothing is inflated.
 * A null view leaves the component without a root view until one is attached.
 */
class ViewComponent<V : View?>(view: V) :
    BaseComponent<ViewComponent<V>, ViewComponentModel>(ViewComponentModel()),
    HorizontalAlignableComponent<ViewComponent<V>> {

    val wrappedView: V = view

    /**
     * 0, 1 and 2 map to left, center and right; any other value leaves the gravity unset.
     */
    private var horizontalAlignment: Int = -1

    init {
        // The given view becomes the root directly; getLayoutResource returns 0, as nothing is
        // inflated.
        rootView = view
    }

    @Suppress("UNCHECKED_CAST")
    @JvmName("getWrappedViewAs")
    fun <T : View> getWrappedView(): T = wrappedView as T

    override fun getLayoutResource() = 0

    override fun onInitializeLayout(view: View) = Unit

    override fun onRenderLayout() {
        // Unset or unknown values return early and leave the layout params untouched.
        val gravity = when (horizontalAlignment) {
            0 -> Gravity.LEFT
            1 -> Gravity.CENTER_HORIZONTAL
            2 -> Gravity.RIGHT
            else -> return
        }
        rootView.setLayoutParamsGravity(gravity)
    }

    override fun onPopulateView() = Unit

    override fun setHorizontalAlignment(alignment: Int): ViewComponent<V> {
        horizontalAlignment = alignment
        if (hasRootView()) renderLayout()
        return this
    }
}
