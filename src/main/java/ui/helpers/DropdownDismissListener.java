/*
 * When the popup is dismissed, clears the component's popup window reference by setting it to
 * null, so the component no longer holds the dismissed window.
 */
package ui.helpers;

import android.widget.PopupWindow;

import com.syrino.android.ui.components.DropdownComponent;

public final class DropdownDismissListener implements PopupWindow.OnDismissListener {
    public final DropdownComponent component;

    public DropdownDismissListener(DropdownComponent dropdownComponent) {
        this.component = dropdownComponent;
    }

    @Override
    public final void onDismiss() {
        this.component.setPopupWindow(null);
    }
}
