/*
 * Recolors a post detail screen's container background as its list scrolls, receiving the recycler
 * model and scroll deltas as untyped arguments. A fraction of at most 0.7 is derived from the
 * scroll position; with useTint it sets an alpha-adjusted grey tint, otherwise it blends the post
 * card's button color with a surface color.
 */
package com.syrino.android.features.feed.screens;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNTriConsumer;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.ui.components.recycler.RecyclerModel;
import com.syrino.android.ui.utils.ViewHelper;

import java.io.Serializable;

import kotlin.ranges.RangesKt;

public final class ScrollTintConsumer implements MNTriConsumer, Serializable
{
    public final PostDetailFragment fragment;
    public final boolean useTint;

    public ScrollTintConsumer(PostDetailFragment postDetailFragment, boolean useTint)
    {
        this.fragment = postDetailFragment;
        this.useTint = useTint;
    }

    @Override
    public final void accept(Object modelObject, Object dxObject, Object dyObject)
    {
        RecyclerModel model = (RecyclerModel) modelObject;
        Integer dx = (Integer) dxObject;
        Integer dy = (Integer) dyObject;
        PostDetailFragment fragment = this.fragment;
        boolean useTint = this.useTint;
        // Stays at 0.7 once the first item has scrolled out of view, so further scrolling no
        // longer changes the color.
        float fraction = 0.7f;
        // Position -1, reported when no item is visible, also takes this branch; the height
        // divisor is raised to at least 1 so a list with zero height doesn't divide by zero.
        if (((LinearLayoutManager) fragment.layoutManagerLazy.getValue()).findFirstVisibleItemPosition() <= 0) {
            // Scroll offset divided by the list's height, clamped. For example, an offset of 150
            // over 300 gives 0.5. With tint the floor is 0.3, so the background never goes fully
            // clear.
            fraction = RangesKt.coerceIn(((float) fragment.getRecyclerComponent().getRecycler().computeVerticalScrollOffset()) / Math.max(1, fragment.getRecyclerComponent().getRecycler().getHeight()), useTint ? 0.3f : 0.0f, 0.7f);
        }
        if (useTint) {
            fragment.withContainerBackgroundTint(ViewHelper.adjustColorAlpha(fragment.resolveColor(MNColorKt.ifDarkLight(R.color.grey95, R.color.grey100)), fraction));
        } else {
            // The second color is the white surface for light button colors and grey otherwise.
            fragment.withContainerBackgroundColor(ViewHelper.blendColors(fragment.getPostCard().getContextTheme().getButtonColor().get(fragment), fragment.resolveColor(fragment.getPostCard().getContextTheme().isButtonColorLight ? R.color.surface_white : R.color.grey95), fraction));
        }
    }
}
