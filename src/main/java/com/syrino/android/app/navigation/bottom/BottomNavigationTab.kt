package com.syrino.android.app.navigation.bottom

import androidx.annotation.DrawableRes
import app.compose.lambdas2.CallbackDispatcher
import com.google.android.material.tabs.TabLayout
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.bottomtabs.views.BottomTabView

/**
 * One tab of the main screen's bottom bar: the TabLayout tab and the view drawn in it (icon,
 * title and an activity indicator).
 */
abstract class BottomNavigationTab(val tab: TabLayout.Tab, val bottomTabView: BottomTabView)
{
    /** What the tab's indicator shows: a dot, a number in the given style, or nothing. */
    sealed class IndicatorStyle
    {
        object BULLET : IndicatorStyle()
        // A data class, so two COUNTs with the same style and count are equal. BULLET and NONE are
        // single objects.
        data class COUNT(val style: Int, val count: Int) : IndicatorStyle()
        object NONE : IndicatorStyle()
    }

    /** The id of the tab, from the ids resources. */
    abstract val tabId: Int

    @get:DrawableRes
    abstract val iconRes: Int

    abstract val title: MNString

    open val indicatorStyle: IndicatorStyle
        get() = IndicatorStyle.NONE

    /**
     * Read from the TabLayout tab each time, so it also follows selections made on the bar.
     */
    val isSelected: Boolean
        get() = tab.isSelected

    fun select()
    {
        tab.select()
    }

    /** Draws the icon, the title and the indicator again. */
    fun rerenderView()
    {
        // Icon and title are read anew on each redraw, since subclasses supply them through
        // getters.
        bottomTabView.setIcon(iconRes)
        bottomTabView.setTitle(title)
        CallbackDispatcher(this, 14).invoke(bottomTabView.indicatorView)
    }
}
