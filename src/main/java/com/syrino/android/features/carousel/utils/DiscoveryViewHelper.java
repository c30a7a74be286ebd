package com.syrino.android.features.carousel.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.app.navigation.deeplink.DeepLinkManager;
import com.syrino.android.features.carousel.data.BaseDiscovery;

/**
 * The "see more" header of a discovery row.
 */
public final class DiscoveryViewHelper
{
    private DiscoveryViewHelper() {}

    /**
     * Shows the "see more" text while the list sits at its start or its end, and hides it while
     * it is being scrolled through; replaces any scroll listener the list had.
     */
    public static void addOnScrollListener(View textLayout, RecyclerView recyclerView, final View seeMoreView)
    {
        // Removes every scroll listener on the list, including ones added elsewhere, so calling
        // this again for the same list does not stack listeners.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy)
            {
                // -1 tests scrolling toward the start and 1 toward the end. If either is
                // impossible, the list is at an edge, and a list too short to scroll is at both.
                boolean atEdge = !view.canScrollHorizontally(-1) || !view.canScrollHorizontally(1);
                // INVISIBLE rather than GONE, so the header keeps its size and the row does not
                // jump.
                seeMoreView.setVisibility(atEdge ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * A tap on the header opens the group's "more" link.
     */
    public static void addSeeMoreOnClickListener(View textLayout, final BaseDiscovery group)
    {
        // The link is read at tap time from the group passed in here.
        textLayout.setOnClickListener(view -> DeepLinkManager.handleLink(group.getMoreLink()));
    }
}
