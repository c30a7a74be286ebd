package com.syrino.android.ui.components.todo.base

/**
 * Implemented by components whose vertical placement of their content can be set.
 */
interface VerticalAlignableComponent<C : BaseComponent<*, *>>
{
    /**
     * Returns the component typed as C, so setters can be chained.
     */
    fun setVerticalAlignment(verticalAlignment: Int): C
}
