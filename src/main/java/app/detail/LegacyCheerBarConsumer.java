/*
 * Reacts to cheer bar events for a LegacyCheerBarComponent as an MNConsumer, ignoring the object
 * passed in. Type 0 populates the view only when at least one cheer is loaded, so a count of 0
 * leaves it untouched. Any other type collapses the expanded pager back to the summary layout and
 * refreshes, but only when no load holds isBusy.
 */
package app.detail;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.detail.components.LegacyCheerBarComponent;
import com.syrino.android.ui.utils.ViewHelper;

import java.io.Serializable;

public final class LegacyCheerBarConsumer implements MNConsumer, Serializable {
    public final int type;
    public final LegacyCheerBarComponent component;

    public LegacyCheerBarConsumer(LegacyCheerBarComponent legacyCheerBarComponent, int i) {
        this.type = i;
        this.component = legacyCheerBarComponent;
    }

    @Override // com.syrino.android.app.callbacks.MNConsumer
    public final void acceptThrows(Object obj) {
        LegacyCheerBarComponent component = this.component;
        switch (this.type) {
            case 0:
                if (component.getCheerBarModel().getLoadedCheerCount() > 0) {
                    component.onPopulateView();
                }
                return;
            default:
                // Collapse back to the summary view once the current user has not cheered
                if (!component.isBusy && !component.getCheerBarModel().hasCurrentUserCheered()) {
                    // Clearing isExpanded and swapping the layouts matches the collapse done in
                    // FeedCheerAdapterClickListener.
                    component.isExpanded = false;
                    ViewHelper.removeViews(component.expandedLayout);
                    ViewHelper.showViews(component.collapsedLayout);
                    component.populateView();
                    component.refreshCheers();
                }
                return;
        }
    }
}
