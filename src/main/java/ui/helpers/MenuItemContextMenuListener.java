package ui.helpers;

import android.view.ContextMenu;
import android.view.View;

import com.syrino.android.ui.components.MenuItemComponent;

/**
 * Uses context-menu creation only as a long-press hook: no menu items are added, and the model's
 * long-click handler is signalled.
 */
public final class MenuItemContextMenuListener implements View.OnCreateContextMenuListener {
    public final MenuItemComponent component;

    public MenuItemContextMenuListener(MenuItemComponent menuItemComponent) {
        this.component = menuItemComponent;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        MenuItemComponent component = this.component;
        component.getModel().signalLongClick();
    }
}
