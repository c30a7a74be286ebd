/*
 * Contract for a collapsed state. Calling toggleCollapsed with no argument flips the current
 * state.
 */
package com.syrino.android.app.component

interface CollapsibleAdjustableModel
{
    var isCollapsed: Boolean

    fun toggleCollapsed(collapsed: Boolean = !isCollapsed)
    {
        isCollapsed = collapsed
    }
}
