/*
 * Handles clicks on the legacy cheer bar, either expanding it into a pager of loaded cheers or
 * refreshing its cheers. Type 0 swaps the collapsed layout for the expanded one, builds a fresh
 * adapter, and wires the pager's touch, page-change and fling listeners. Any other type asks the
 * component to refresh unless its isBusy flag is set. During expansion isBusy is raised for the
 * whole setup and cleared before the adapter is notified and the pager reset.
 */
package app.detail;

import android.view.GestureDetector;
import android.view.View;

import app.debug.DebugViewTouchListener;
import app.extractor.EventStoreTask;

import com.syrino.android.data.json.CheerData;
import com.syrino.android.features.detail.components.LegacyCheerBarComponent;
import com.syrino.android.ui.utils.ViewHelper;

public final class CheerBarClickListener implements View.OnClickListener {
    public final int type;
    public final LegacyCheerBarComponent component;

    public CheerBarClickListener(LegacyCheerBarComponent legacyCheerBarComponent, int i) {
        this.type = i;
        this.component = legacyCheerBarComponent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LegacyCheerBarComponent component = this.component;
        switch (this.type) {
            case 0:
                // Expand into the swipeable cheer pager
                component.isBusy = true;
                component.isExpanded = true;
                ViewHelper.removeViews(component.collapsedLayout);
                ViewHelper.showViews(component.expandedLayout);
                // The new adapter is stored on the component as well as set on the pager, because
                // FeedCheerLoadConsumer later notifies it through component.cheerAdapter.
                LegacyCheerBarComponent.FeedCheerAdapter adapter = component.cheerAdapter = component.new FeedCheerAdapter();
                component.cheerPager.setAdapter(adapter);
                component.cheerPager.setStartIndex(2);
                component.cheerPager.setStartAndEnd(component.getCheerBarModel().getFirstLoadedCheer(),
                        component.getCheerBarModel().getLastLoadedCheer());
                // Falls back to a new CheerData when no cheer is loaded, so the name text does not
                // need a loaded cheer.
                component.cheerNameText.setText(component.getCheerBarModel().getLoadedCheers()
                        .firstOrElse(new CheerData()).getUserFirstName());
                component.cheerPager.setOvershootEnabled(false);
                component.cheerPager.setExternalTouchListener(new DebugViewTouchListener(component, 2));
                component.cheerPager.setCurrentViewChangeListener(new EventStoreTask(component, 17));
                component.cheerPager.setExternalGestureListener(
                        new GestureDetector(component.getViewContext(), new FeedSwipeListener()));
                // Cleared before notifying and resetting the pager, so the refresh branch below
                // can run again once expansion is done.
                component.isBusy = false;
                component.cheerAdapter.notifyDataSetChanged();
                component.cheerPager.reset();
                return;
            default:
                // A refresh is skipped while an expansion or a page load holds isBusy.
                if (!component.isBusy) {
                    component.refreshCheers();
                }
                return;
        }
    }
}
