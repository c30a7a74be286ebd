/*
 * Restyles a category row's border when its focus changes. On gaining focus, it also posts a
 * scroll to the row's holder so the focused field is brought into view.
 */
package app.delay;

import android.view.View;

import com.syrino.android.R;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryAdapter;
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryViewHolder;

public final class NetworkCategoryFocusListener implements View.OnFocusChangeListener {
    public final ExternalNetworkCategoryAdapter adapter;
    public final ExternalNetworkCategoryViewHolder holder;

    public NetworkCategoryFocusListener(ExternalNetworkCategoryAdapter adapter, ExternalNetworkCategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The stroke width is border_width_medium. The colour is chosen by ifDarkLight from
            // surface_white and semantic_fallback.
            ColorPainter.paintBackgroundStroke(view, R.dimen.border_width_medium, MNColorKt.ifDarkLight(R.color.surface_white, R.color.semantic_fallback));
            ExternalNetworkCategoryAdapter adapter = this.adapter;
            // The task is posted rather than run inline, so the scroll happens after the focus
            // change is processed.
            Runnable task = new NetworkCategoryRefreshTask(adapter, this.holder, 1);
            adapter.handler.post(task);
        } else {
            // Losing focus uses category_stroke_focused instead, with the same width and fallback.
            ColorPainter.paintBackgroundStroke(view, R.dimen.border_width_medium, MNColorKt.ifDarkLight(R.color.category_stroke_focused, R.color.semantic_fallback));
        }

    }
}
