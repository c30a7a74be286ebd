package com.syrino.android.ui.utils

import com.syrino.android.ui.components.MenuItemModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder

/**
 * Shows shared pieces of UI.
 */
object UIHelper
{
    /**
     * Shows the options of [menu] as a small dialog under [title], closed with a Cancel button.
     */
    @JvmStatic
    fun showMenuSheetWithCancelOption(title: String, menu: MenuItemModel.RightIconMenu)
    {
        val builder = SmallDialogBuilder()
            .withTitle(title)
            .withCancelIfGutterEmpty(true)
        // Each menu item becomes one dialog action, in menu order; an empty menu leaves only
        // Cancel.
        menu.items.forEach { builder.addAction(it) }
        builder.show()
    }
}
