/*
 * Handles clicks inside the expanded cheer pager's adapter, reaching the owning
 * LegacyCheerBarComponent through the adapter's this$0 field. Type 0 collapses the bar back to the
 * summary layout, repopulates it and refreshes cheers; any other type fetches the next page of
 * cheers. Both branches do nothing while the component's isBusy flag is set.
 */
package app.detail;

import android.view.View;

import com.syrino.android.features.detail.components.LegacyCheerBarComponent;
import com.syrino.android.ui.utils.ViewHelper;

public final class FeedCheerAdapterClickListener implements View.OnClickListener {
    public final int type;
    public final LegacyCheerBarComponent.FeedCheerAdapter adapter;

    public FeedCheerAdapterClickListener(LegacyCheerBarComponent.FeedCheerAdapter feedCheerAdapter, int i) {
        this.type = i;
        this.adapter = feedCheerAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LegacyCheerBarComponent.FeedCheerAdapter adapter = this.adapter;
        switch (this.type) {
            case 0:
                {
                    LegacyCheerBarComponent component = adapter.this$0;
                    if (!component.isBusy) {
                        component.isExpanded = false;
                        ViewHelper.removeViews(component.expandedLayout);
                        ViewHelper.showViews(component.collapsedLayout);
                        component.populateView();
                        component.refreshCheers();
                    }
                    return;
                }
            default:
                {
                    // Load the next page of cheers unless a load is already running
                    LegacyCheerBarComponent component = adapter.this$0;
                    if (!component.isBusy) {
                        // Raised before fetchNext so repeated taps cannot start a second load; the
                        // two FeedCheerLoadConsumer instances passed below clear it again, and
                        // type 0 also notifies the adapter of new data.
                        component.isBusy = true;
                        component.getCheerBarModel().getLoadedCheers().fetchNext(component,
                                new FeedCheerLoadConsumer(adapter, 0), new FeedCheerLoadConsumer(adapter, 1));
                    }
                    return;
                }
        }
    }
}
