/*
 * Holds the views of one discovery row, each looked up by id once in the constructor. It also
 * creates and owns two adapters: a card adapter bound to the given space and a members adapter.
 * Both lists get a horizontal linear layout manager and their adapter at construction, but only
 * the card list receives the passed item decoration. The fields are public and final, so outside
 * code can switch sections and refill the adapters without new lookups.
 */
package com.syrino.android.features.carousel.adapters.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter;
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter;
import com.syrino.android.ui.views.CustomTextView;

/**
 * One row of the discovery list (layout item_discovery_group): a progress bar while loading, or
 * a labelled horizontal list of cards, or one of members. Each list has its own adapter, set up
 * once here and refilled on each bind.
 */
public class DiscoveryViewHolder extends RecyclerView.ViewHolder
{
    public final ProgressBar    progressBar;

    public final LinearLayout   cardsLayout;
    public final LinearLayout   cardsTextLayout;
    public final CustomTextView cardsLabelTextView;
    public final CustomTextView cardsSeeMoreTextView;
    public final RecyclerView   cardsRecyclerView;
    public final DiscoveryCardAdapter cardsAdapter;

    public final LinearLayout   membersLayout;
    public final LinearLayout   membersTextLayout;
    public final CustomTextView membersLabelTextView;
    public final CustomTextView membersSeeMoreTextView;
    public final RecyclerView   membersRecyclerView;
    public final DiscoveryMembersAdapter membersAdapter;

    public DiscoveryViewHolder(@NonNull View itemView, RecyclerView.ItemDecoration decoration, OwnableSpace space)
    {
        super(itemView);
        progressBar = itemView.findViewById(R.id.progress_bar);

        cardsLayout = itemView.findViewById(R.id.cards_layout);
        cardsTextLayout = itemView.findViewById(R.id.cards_text_layout);
        cardsLabelTextView = itemView.findViewById(R.id.cards_label_text_view);
        cardsSeeMoreTextView = itemView.findViewById(R.id.cards_see_more_text_view);
        cardsRecyclerView = itemView.findViewById(R.id.cards_recycler_view);
        // Each holder gets its own card adapter, bound to the space passed in.
        cardsAdapter = new DiscoveryCardAdapter(space);
        setUpHorizontalList(cardsRecyclerView, cardsAdapter, decoration);

        membersLayout = itemView.findViewById(R.id.members_layout);
        membersTextLayout = itemView.findViewById(R.id.members_text_layout);
        membersLabelTextView = itemView.findViewById(R.id.members_label_text_view);
        membersSeeMoreTextView = itemView.findViewById(R.id.members_see_more_text_view);
        membersRecyclerView = itemView.findViewById(R.id.members_recycler_view);
        membersAdapter = new DiscoveryMembersAdapter();
        // Passing null skips the decoration, so the member list gets no spacing from it.
        setUpHorizontalList(membersRecyclerView, membersAdapter, null);
    }

    /**
     * Works only on its arguments. The layout manager takes the list's own context, and a null
     * decoration adds nothing.
     */
    private static void setUpHorizontalList(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, RecyclerView.ItemDecoration decoration)
    {
        // Passing false lays items out from the start instead of reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        if (decoration != null)
        {
            recyclerView.addItemDecoration(decoration);
        }
    }
}
