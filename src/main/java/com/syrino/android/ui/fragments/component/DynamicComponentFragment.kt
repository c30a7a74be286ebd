/*
 * Runs a screen of three component groups in the fragment_full_component layout. onSetupContainer
 * creates the header, body and footer groups from the layout's containers, and the add methods put
 * components into them by group id. The scroll view is looked up from the root view on each use,
 * so before the view exists every scroll helper does nothing or returns false. The scroll listener
 * and the special header are kept in fields, so the listener can be set at any time and the
 * special header can be replaced in place.
 */
package com.syrino.android.ui.fragments.component

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.ScrollableUI

/**
 * Screen with a header, a scrolling body whose components come and go while it is shown, and a
 * footer. One "special" header component (a title header) can be swapped at the top.
 */
abstract class DynamicComponentFragment : BaseComponentFragment(), ScrollableUI
{
    // Holds the component currently at the top of the header; it is cleared on each container
    // setup because the header group is created anew.
    private var specialHeader: BaseComponent<*, *>? = null
    private var scrollListener: NestedScrollView.OnScrollChangeListener? = null

    override fun getLayout(): Int = R.layout.fragment_full_component

    private val scrollView: NestedScrollView?
        get() = rootView?.findViewById(R.id.component_fragment_scroll)

    override fun onSetupContainer()
    {
        val root = rootView ?: return
        specialHeader = null
        createGroup(GROUP_HEADER, root.findViewById(R.id.component_fragment_header))
        createGroup(GROUP_BODY, root.findViewById(R.id.component_fragment_body))
        createGroup(GROUP_FOOTER, root.findViewById(R.id.component_fragment_footer))
        // Reapplies the stored listener, including one set through setScrollListener before the
        // view existed.
        scrollView?.setOnScrollChangeListener(scrollListener)
    }

    override fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?)
    {
    }

    /**
     * Listens to the body's scrolling; may be set before the view exists.
     */
    fun setScrollListener(listener: NestedScrollView.OnScrollChangeListener?)
    {
        scrollListener = listener
        scrollView?.setOnScrollChangeListener(listener)
    }

    /**
     * Puts [component] first in the header, in place of the previous special header.
     */
    fun setSpecialHeaderComponent(component: BaseComponent<*, *>)
    {
        // Removes only the previous special header; other header components stay, and the new one
        // is inserted at index 0 above them.
        specialHeader?.let { removeComponent(GROUP_HEADER, it) }
        specialHeader = component
        addComponent(GROUP_HEADER, component, 0)
    }

    fun addHeaderComponent(component: BaseComponent<*, *>) = addComponent(GROUP_HEADER, component)

    fun addBodyComponent(component: BaseComponent<*, *>) = addComponent(GROUP_BODY, component)

    /**
     * Sets the body's margins; a null resource leaves that side as it is.
     */
    fun withBodyMarginsRes(@DimenRes left: Int?, @DimenRes right: Int?, @DimenRes top: Int?, @DimenRes bottom: Int?)
    {
        // Without a body group the container is not set up yet, so there is nothing to change.
        if (getComponentGroup(GROUP_BODY) == null) return
        val body = getViewGroup(GROUP_BODY)
        val params = body.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        left?.let { params.leftMargin = resources.getDimensionPixelSize(it) }
        right?.let { params.rightMargin = resources.getDimensionPixelSize(it) }
        top?.let { params.topMargin = resources.getDimensionPixelSize(it) }
        bottom?.let { params.bottomMargin = resources.getDimensionPixelSize(it) }
        // Assigning the params back makes the body take the new margins on its next layout; for
        // example, passing a left dimension and three nulls changes only the left margin.
        body.layoutParams = params
    }

    /**
     * True when [view] is at least partly inside the visible part of the scrolling body.
     */
    fun isWithinScrollBounds(view: View): Boolean
    {
        val scroll = scrollView ?: return false
        val bounds = Rect()
        scroll.getHitRect(bounds)
        return view.getLocalVisibleRect(bounds)
    }

    // canScrollVertically(-1) checks for content above; comparing with true turns a missing scroll
    // view into false.
    override fun canScrollUp(): Boolean = scrollView?.canScrollVertically(-1) == true

    override fun canScrollDown(): Boolean = scrollView?.canScrollVertically(1) == true

    override fun scrollToTop()
    {
        scrollView?.smoothScrollTo(0, 0)
    }

    override fun scrollToBottom()
    {
        val scroll = scrollView ?: return
        val child = scroll.getChildAt(0) ?: return
        // The scroll view's single child holds the content, so that child's bottom edge is the
        // furthest scroll target.
        scroll.smoothScrollTo(0, child.bottom)
    }

    override fun scrollToView(view: View)
    {
        val scroll = scrollView ?: return
        val bounds = Rect()
        view.getDrawingRect(bounds)
        // Converts the view's rectangle from its own coordinates into the scroll view's, so
        // bounds.top is its offset in the content: a view 1200 px down scrolls to y 1200.
        scroll.offsetDescendantRectToMyCoords(view, bounds)
        scroll.smoothScrollTo(0, bounds.top)
    }

    override fun setBackgroundColor(@ColorInt color: Int)
    {
        rootView?.setBackgroundColor(color)
    }

    override fun setBackgroundColor(color: MNColor)
    {
        // Resolves the color with the view context and reuses the Int overload, so both overloads
        // end on the root view.
        setBackgroundColor(color.get(viewContext))
    }

    fun setBackgroundColorRes(@ColorRes colorRes: Int)
    {
        setBackgroundColor(ContextCompat.getColor(viewContext, colorRes))
    }

    companion object
    {
        const val GROUP_HEADER = 0
        const val GROUP_BODY = 1
        const val GROUP_FOOTER = 2
    }
}
