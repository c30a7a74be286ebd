/*
 * Handles a click on a network category row. It toggles the category, refreshes that row, and
 * reports the new selected count to the adapter's consumer. When a custom category becomes
 * selected, it also focuses the custom text field with the caret at the end, and posts a scroll to
 * the target holder.
 */
package app.delay;

import android.view.View;

import com.syrino.android.data.models.SelectableCategory;
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryAdapter;
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryViewHolder;

public final class NetworkCategoryClickListener implements View.OnClickListener {
    public final SelectableCategory category;
    public final ExternalNetworkCategoryAdapter adapter;
    public final int position;
    public final ExternalNetworkCategoryViewHolder holder;
    public final ExternalNetworkCategoryViewHolder targetHolder;

    /**
     * holder owns the text field that receives focus, and targetHolder is the one scrolled to.
     * These can be different holders.
     */
    public NetworkCategoryClickListener(SelectableCategory category, ExternalNetworkCategoryAdapter adapter, int position, ExternalNetworkCategoryViewHolder holder, ExternalNetworkCategoryViewHolder targetHolder) {
        this.category = category;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.targetHolder = targetHolder;
    }

    @Override
    public final void onClick(View view) {
        // The toggle runs first, so both the count and the isSelected check below see the new
        // state.
        this.category.toggleSelection();
        ExternalNetworkCategoryAdapter adapter = this.adapter;
        adapter.notifyItemChanged(this.position);
        // The count is read after the toggle. For example, with two selected, selecting a third
        // reports 3, assuming the selection list follows the toggle.
        Integer count = adapter.selectedCategories.size();
        adapter.countConsumer.accept(count);
        if (this.category.isCustom() && this.category.isSelected()) {
            this.holder.getCustomEditText().requestFocus();
            // Setting the selection to the text length puts the caret after the last character.
            this.holder.getCustomEditText().setSelection(this.holder.getCustomEditText().length());
            // Kind 0 of the task scrolls the adapter to targetHolder.
            Runnable task = new NetworkCategoryRefreshTask(adapter, this.targetHolder, 0);
            // Posting to the handler runs the scroll after this click handler returns, not during
            // it.
            adapter.handler.post(task);
        }

    }
}
