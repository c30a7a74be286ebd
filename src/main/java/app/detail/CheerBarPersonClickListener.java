/*
 * Opens a person's profile through LegacyCheerBarComponent when a view in the cheer bar is
 * clicked. The type selects a switch case, but every case, the default included, makes the same
 * openPersonProfile call with the stored person, so the type has no effect on the outcome.
 */
package app.detail;

import android.view.View;

import com.syrino.android.data.json.PersonThinData;
import com.syrino.android.features.detail.components.LegacyCheerBarComponent;

public final class CheerBarPersonClickListener implements View.OnClickListener {
    public final int type;
    public final LegacyCheerBarComponent component;
    /**
     * Fixed at construction, so each clickable person needs its own listener.
     */
    public final PersonThinData person;

    public CheerBarPersonClickListener(LegacyCheerBarComponent legacyCheerBarComponent, PersonThinData personThinData, int i) {
        this.type = i;
        this.component = legacyCheerBarComponent;
        this.person = personThinData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                LegacyCheerBarComponent.openPersonProfile(this.person);
                return;
            case 1:
                LegacyCheerBarComponent.openPersonProfile(this.person);
                return;
            case 2:
                LegacyCheerBarComponent.openPersonProfile(this.person);
                return;
            default:
                LegacyCheerBarComponent.openPersonProfile(this.person);
                return;
        }
    }
}
