/*
 * Scrolls a recycler view by one page when clicked, to the left for kind 0 and to the right for
 * any other kind.
 */
package ui.helpers;

import android.view.View;

import com.syrino.android.ui.components.AvatarBarComponent;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

public final class ArrowClickListener implements View.OnClickListener {

    public final int kind;
    public final MNRecyclerView recyclerView;
    public final AvatarBarComponent component;

    public ArrowClickListener(MNRecyclerView mNRecyclerView, AvatarBarComponent avatarBarComponent, int i) {
        this.kind = i;
        this.recyclerView = mNRecyclerView;
        this.component = avatarBarComponent;
    }

    @Override
    public final void onClick(View view) {
        AvatarBarComponent component = this.component;
        // Scrolls by the visible width minus the padding on both sides
        switch (this.kind) {
            case 0:
                // The width is read from the component's binding recycler, while the scroll is
                // applied to the held recyclerView. Example: a width of 1000 with an edgePadding
                // of 24 gives a step of 1000 - 48 = 952, so kind 0 scrolls by -952.
                this.recyclerView.smoothScrollBy(-(component.getBinding().recycler.getWidth() - ((Number) component.edgePadding.getValue()).intValue() * 2), 0);
                return;
            default:
                this.recyclerView.smoothScrollBy(component.getBinding().recycler.getWidth() - ((Number) component.edgePadding.getValue()).intValue() * 2, 0);
                return;
        }
    }
}
