/*
 * Builds a one-column screen from the simple component layout: onSetupContainer ties a single body
 * group to the layout's body view, and every later call here (adding components, setting margins)
 * acts on that group. onCreateComponents does nothing, so subclasses supply all content.
 * GROUP_BODY is 0 here, not 1 as in FullComponentFragment, because each fragment class numbers its
 * own groups.
 */
package com.syrino.android.ui.fragments.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A single column of components, as tall as its content; the page of small dialogs.
 */
abstract class SimpleComponentFragment : BaseComponentFragment()
{
    override fun getLayout(): Int = R.layout.fragment_simple_component

    override fun onSetupContainer()
    {
        val root = rootView ?: return
        // Without a root view no group is created, and the methods below then find no body group.
        createGroup(GROUP_BODY, root.findViewById(R.id.component_fragment_body))
    }

    override fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?)
    {
    }

    fun addBodyComponent(component: BaseComponent<*, *>) = addComponent(GROUP_BODY, component)

    /**
     * Sets the body's margins; a null resource leaves that side as it is.
     */
    fun withBodyMarginsRes(@DimenRes left: Int?, @DimenRes right: Int?, @DimenRes top: Int?, @DimenRes bottom: Int?)
    {
        // Returns quietly when called before onSetupContainer has created the body group.
        if (getComponentGroup(GROUP_BODY) == null) return
        val body = getViewGroup(GROUP_BODY)
        // Margins are set only when the body's layout params support them; otherwise the call does
        // nothing.
        val params = body.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        left?.let { params.leftMargin = resources.getDimensionPixelSize(it) }
        right?.let { params.rightMargin = resources.getDimensionPixelSize(it) }
        top?.let { params.topMargin = resources.getDimensionPixelSize(it) }
        bottom?.let { params.bottomMargin = resources.getDimensionPixelSize(it) }
        // Assigning the params back makes the new margins take effect. For example, a left
        // resource with the other three null changes only leftMargin.
        body.layoutParams = params
    }

    override fun setBackgroundColor(@ColorInt color: Int)
    {
        rootView?.setBackgroundColor(color)
    }

    override fun setBackgroundColor(color: MNColor)
    {
        setBackgroundColor(color.get(viewContext))
    }

    companion object
    {
        const val GROUP_BODY = 0
    }
}
