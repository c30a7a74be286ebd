package com.syrino.android.ui.fragments.component

import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.ColorInt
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
        createGroup(GROUP_BODY, root.findViewById(R.id.component_fragment_body))
    }

    override fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?)
    {
    }

    fun addBodyComponent(component: BaseComponent<*, *>) = addComponent(GROUP_BODY, component)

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
