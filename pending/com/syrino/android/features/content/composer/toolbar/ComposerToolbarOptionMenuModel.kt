package com.syrino.android.features.content.composer.toolbar

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.contracts.MenuOptionData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ComposerToolbarOptionMenuModel
    : BaseComponentModel<ComposerToolbarOptionMenuModel>()
{
    var showUndoOption = false
    var onUndoClick: MNAction? = null
    var onEventOptionClick: MNConsumer<String>? = null
    var resetMenuOnEventClick = true
    // Any assignment, even of the same list or null, marks the menu for rebuilding.
    var menuData: List<MenuOptionData>? = null
        set(value) {
            isDynamicMenuOptionsDirty = true
            field = value
        }
    // Only the setter of menuData can set this flag; markDynamicMenuOptionsClean clears it after
    // the pages are built.
    var isDynamicMenuOptionsDirty = false
        private set

    fun markDynamicMenuOptionsClean() {
        isDynamicMenuOptionsDirty = false
    }
}
