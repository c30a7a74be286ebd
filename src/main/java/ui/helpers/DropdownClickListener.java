/*
 * Opens the component's dropdown when a view is clicked.
 */
package ui.helpers;

import android.view.View;

import com.syrino.android.ui.components.DropdownComponent;

public final class DropdownClickListener implements View.OnClickListener {

    public final int kind;
    public final DropdownComponent component;

    public DropdownClickListener(DropdownComponent dropdownComponent, int i) {
        this.kind = i;
        this.component = dropdownComponent;
    }

    @Override
    public final void onClick(View view) {
        // Both kinds call openDropdown, so kind does not change what a click does.
        switch (this.kind) {
            case 0:
                this.component.openDropdown();
                return;
            default:
                this.component.openDropdown();
                return;
        }
    }
}
