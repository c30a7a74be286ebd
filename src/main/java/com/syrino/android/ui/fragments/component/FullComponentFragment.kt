package com.syrino.android.ui.fragments.component

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.load
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.StickyToastView

/**
 * Screen made of three component groups: a header on top, a body that scrolls (unless
 * [canBodyScroll] says otherwise) and a footer at the bottom.
 */
abstract class FullComponentFragment : BaseComponentFragment()
{
    /**
     * The same layout as DynamicComponentFragment, with the fixed body and informer containers
     * also in use.
     */
    override fun getLayout(): Int = R.layout.fragment_full_component

    /**
     * Whether the body sits in a scroll view. Screens whose body scrolls by itself (a list) return
     * false.
     */
    open fun canBodyScroll(): Boolean = true

    private val scrollView: NestedScrollView?
        get() = rootView?.findViewById(R.id.component_fragment_scroll)

    override fun onSetupContainer()
    {
        val root = rootView ?: return
        val scrollBody = root.findViewById<ViewGroup>(R.id.component_fragment_body)
        val fixedBody = root.findViewById<ViewGroup>(R.id.component_fragment_fixed_body)
        // Exactly one of the scroll view and the fixed body is visible, and the body group is
        // created on whichever one that is. canBodyScroll() must therefore not change after setup.
        val scrolls = canBodyScroll()
        root.findViewById<View>(R.id.component_fragment_scroll).visibility = if (scrolls) View.VISIBLE else View.GONE
        fixedBody.visibility = if (scrolls) View.GONE else View.VISIBLE

        createGroup(GROUP_HEADER, root.findViewById(R.id.component_fragment_header))
        createGroup(GROUP_BODY, if (scrolls) scrollBody else fixedBody)
        createGroup(GROUP_FOOTER, root.findViewById(R.id.component_fragment_footer))
        // The informer group sits over the body's bottom edge, so it stays in place while the body
        // scrolls.
        createGroup(GROUP_INFORMER, root.findViewById(R.id.component_fragment_informer))
    }

    override fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?)
    {
    }

    /**
     * When the body does not scroll, the scroll view is gone and this answers false whatever its
     * state.
     */
    override fun canScrollUp(): Boolean = canBodyScroll() && scrollView?.canScrollVertically(-1) == true

    override fun canScrollDown(): Boolean = canBodyScroll() && scrollView?.canScrollVertically(1) == true

    /**
     * Whether the body's scroll view may take over the touches its children get (to scroll); false
     * leaves the ongoing gesture to the child, e.g. a sideways carousel in the body.
     */
    fun toggleBodyTouchIntercept(enable: Boolean)
    {
        // The scroll view itself gets the flag, so it stops intercepting its children's touches.
        // The framework clears the flag when a gesture ends, so it has to be set again for each
        // gesture.
        scrollView?.requestDisallowInterceptTouchEvent(!enable)
    }

    fun addHeaderComponent(component: BaseComponent<*, *>) = addComponent(GROUP_HEADER, component)

    fun removeHeaderComponent(component: BaseComponent<*, *>) = removeComponent(GROUP_HEADER, component)

    fun addBodyComponent(component: BaseComponent<*, *>) = addComponent(GROUP_BODY, component)

    /**
     * Components are added in the order given.
     */
    fun addBodyComponent(vararg components: BaseComponent<*, *>) = components.forEach { addBodyComponent(it) }

    fun removeBodyComponent(component: BaseComponent<*, *>) = removeComponent(GROUP_BODY, component)

    fun clearBodyComponents() = clearComponents(GROUP_BODY)

    /**
     * The replacement components take the old component's place in the body.
     */
    fun replaceBodyComponent(oldComponent: BaseComponent<*, *>, components: Array<out BaseComponent<*, *>>) = replaceComponent(GROUP_BODY, oldComponent, *components)

    fun addFooterComponent(component: BaseComponent<*, *>) = addComponent(GROUP_FOOTER, component)

    fun addFooterComponent(components: Array<out BaseComponent<*, *>>) = components.forEach { addFooterComponent(it) }

    /**
     * [index] is a position among the footer's components.
     */
    fun addFooterComponent(index: Int, component: BaseComponent<*, *>) = addComponent(GROUP_FOOTER, component, index)

    fun removeFooterComponent(component: BaseComponent<*, *>) = removeComponent(GROUP_FOOTER, component)

    /**
     * The informer area lies over the bottom of the body, above the footer: notices and toasts that
     * must not scroll away with the body.
     */
    fun addInformerComponent(component: BaseComponent<*, *>) = addComponent(GROUP_INFORMER, component)

    fun removeInformerComponent(component: BaseComponent<*, *>) = removeComponent(GROUP_INFORMER, component)

    /**
     * Aligns the informer area's components across (a [Gravity] value, e.g. [Gravity.CENTER_HORIZONTAL]).
     */
    fun withInformerHorizontalAlignment(gravity: Int)
    {
        (getComponentGroup(GROUP_INFORMER)?.let { getViewGroup(GROUP_INFORMER) } as? LinearLayout)?.gravity = gravity
    }

    /**
     * Null while there is no view, so every badge setter does nothing then.
     */
    private val floatingBadge: StickyToastView?
        get() = rootView?.findViewById(R.id.component_fragment_floating_badge)

    fun setFloatingBadgeStyle(style: StickyToastView.Style)
    {
        floatingBadge?.setStyle(style)
    }

    fun setFloatingBadgeTitle(@StringRes titleRes: Int)
    {
        floatingBadge?.setTitle(titleRes)
    }

    fun setFloatingBadgeTitle(title: String)
    {
        floatingBadge?.setTitle(title)
    }

    fun setFloatingBadgeIcon(@DrawableRes icon: Int)
    {
        floatingBadge?.setRightIcon(icon)
    }

    fun setFloatingBadgeClickListener(listener: View.OnClickListener?)
    {
        floatingBadge?.setOnClickListener(listener)
    }

    /**
     * Shows or hides the badge that floats over the top of the body.
     */
    open fun setShouldShowFloatingBadge(show: Boolean)
    {
        floatingBadge?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setBackgroundColor(@ColorInt color: Int)
    {
        rootView?.setBackgroundColor(color)
    }

    override fun setBackgroundColor(color: MNColor)
    {
        setBackgroundColor(color.get(viewContext))
    }

    fun setBackgroundColorRes(@ColorRes colorRes: Int)
    {
        setBackgroundColor(ContextCompat.getColor(viewContext, colorRes))
    }

    /**
     * Paints the colour layer behind the whole screen (under the background image and its tint).
     */
    fun withContainerBackgroundColor(@ColorInt color: Int)
    {
        // The layer is also made visible, so the colour shows even if the layer was hidden.
        rootView?.findViewById<View>(R.id.component_fragment_background_color)?.setBackgroundColor(color)
        showContainerBackgroundColorView()
    }

    fun withContainerBackgroundColorRes(@ColorRes colorRes: Int)
    {
        withContainerBackgroundColor(ContextCompat.getColor(viewContext, colorRes))
    }

    fun showContainerBackgroundColorView()
    {
        rootView?.findViewById<View>(R.id.component_fragment_background_color)?.visibility = View.VISIBLE
    }

    /**
     * Puts [view] behind the whole screen, [width] by [height] pixels, under the other background
     * layers.
     */
    fun setCustomBackground(view: View, width: Int, height: Int)
    {
        val root = rootView as? ViewGroup ?: return
        // Reuses the view's own FrameLayout params when it has them. Either way, width and height
        // are overwritten.
        val params = view.layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(width, height)
        params.width = width
        params.height = height
        // Index 0 makes the view the first child, so it is drawn beneath every other layer.
        root.addView(view, 0, params)
    }

    /**
     * Lays [view] over the whole screen, [width] by [height] pixels, above the other layers.
     */
    fun setCustomForeground(view: View, width: Int, height: Int)
    {
        val root = rootView as? ViewGroup ?: return
        // Appended as the last child, so it is drawn above everything else.
        root.addView(view, FrameLayout.LayoutParams(width, height))
    }

    /**
     * Shows the image at [url] behind the whole screen.
     */
    fun withContainerBackgroundImage(url: String)
    {
        rootView?.findViewById<ImageView>(R.id.component_fragment_background_image)?.apply {
            visibility = View.VISIBLE
            load(url)
        }
    }

    /**
     * Lays a colour (usually translucent) over the background image.
     */
    fun withContainerBackgroundTint(@ColorInt color: Int)
    {
        rootView?.findViewById<View>(R.id.component_fragment_background_tint)?.apply {
            setBackgroundColor(color)
            visibility = View.VISIBLE
        }
    }

    fun withContainerBackgroundTintRes(@ColorRes colorRes: Int)
    {
        withContainerBackgroundTint(ContextCompat.getColor(viewContext, colorRes))
    }

    /**
     * Null until the body group exists, so callers never call getViewGroup on a group that is not
     * there.
     */
    private val bodyContainer: ViewGroup?
        get() = if (getComponentGroup(GROUP_BODY) != null) getViewGroup(GROUP_BODY) else null

    /**
     * Sets the body's margins; a null resource leaves that side as it is.
     */
    fun withBodyMarginsRes(@DimenRes left: Int?, @DimenRes right: Int?, @DimenRes top: Int?, @DimenRes bottom: Int?)
    {
        val body = bodyContainer ?: return
        val params = body.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        left?.let { params.leftMargin = resources.getDimensionPixelSize(it) }
        right?.let { params.rightMargin = resources.getDimensionPixelSize(it) }
        top?.let { params.topMargin = resources.getDimensionPixelSize(it) }
        bottom?.let { params.bottomMargin = resources.getDimensionPixelSize(it) }
        body.layoutParams = params
    }

    /**
     * Sets the footer's margins; a null resource leaves that side as it is.
     */
    fun withFooterMarginsRes(@DimenRes left: Int?, @DimenRes right: Int?, @DimenRes top: Int?, @DimenRes bottom: Int?)
    {
        // The footer group does not exist before the container is set up.
        if (getComponentGroup(GROUP_FOOTER) == null) return
        val footer = getViewGroup(GROUP_FOOTER)
        val params = footer.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        left?.let { params.leftMargin = resources.getDimensionPixelSize(it) }
        right?.let { params.rightMargin = resources.getDimensionPixelSize(it) }
        top?.let { params.topMargin = resources.getDimensionPixelSize(it) }
        bottom?.let { params.bottomMargin = resources.getDimensionPixelSize(it) }
        footer.layoutParams = params
    }

    /**
     * Centres the body's components in the body.
     */
    fun withBodyCenterGravity()
    {
        (bodyContainer as? LinearLayout)?.gravity = Gravity.CENTER
    }

    fun withBodyBackgroundColor(@ColorInt color: Int)
    {
        bodyContainer?.setBackgroundColor(color)
    }

    fun withBodyBackgroundColorRes(@ColorRes colorRes: Int)
    {
        withBodyBackgroundColor(ContextCompat.getColor(viewContext, colorRes))
    }

    fun withFooterBackgroundColor(@ColorInt color: Int)
    {
        // Looks up the footer view directly, so it works whether or not the footer group exists.
        rootView?.findViewById<View>(R.id.component_fragment_footer)?.setBackgroundColor(color)
    }

    open fun scrollToTop()
    {
        scrollView?.smoothScrollTo(0, 0)
    }

    /**
     * Scrolls the body so [component]'s view is at its top; does nothing while the view or the
     * scroll view is missing.
     */
    fun scrollToComponent(component: BaseComponent<*, *>, animated: Boolean)
    {
        val scroll = scrollView ?: return
        // rootView may be read only after hasRootView() confirms it is there.
        if (!component.hasRootView()) return
        val view = component.rootView
        val bounds = Rect()
        view.getDrawingRect(bounds)
        // The rectangle is converted into the scroll view's coordinates, because the view's own
        // top is relative to its parent.
        scroll.offsetDescendantRectToMyCoords(view, bounds)
        // scrollTo jumps straight there, while smoothScrollTo animates.
        if (animated) scroll.smoothScrollTo(0, bounds.top) else scroll.scrollTo(0, bounds.top)
    }

    companion object
    {
        const val GROUP_HEADER = 0
        const val GROUP_BODY = 1
        const val GROUP_FOOTER = 2
        // Informer is the fourth group, and only this class creates it.
        const val GROUP_INFORMER = 3
    }
}
