/*
 * Lists discovery groups, each either a member group (type 1) or a card group (type 2), with a
 * nested adapter inside each DiscoveryViewHolder. While loading is true, the count is one more
 * than the results and every row shows only the progress bar. Once loading is false, each position
 * wraps its results entry in a DiscoveryGroup and fills the matching nested list, its label and an
 * optional see-more control. The fragment and space are kept for binding and holder creation, and
 * none of the setters notify the RecyclerView.
 */
package com.syrino.android.features.carousel.adapters;

import app.rum.DelayedScrollRunnable;

import debug.DebugViewTouchListener;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.data.json.DiscoveryGroupData;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.carousel.adapters.holders.DiscoveryViewHolder;
import com.syrino.android.features.carousel.data.DiscoveryGroup;
import com.syrino.android.features.carousel.utils.DiscoveryViewHelper;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DiscoveryAdapter extends RecyclerView.Adapter<DiscoveryViewHolder>
{
    /**
     * Raw list of DiscoveryGroupData; a null list yields zero items.
     */
    public List           results  = new ArrayList<>();
    /**
     * Defaults to true, so a fresh adapter with an empty list still reports one spinner row until
     * setLoading(false) is called.
     */
    public boolean        loading  = true;
    public MBFragment     fragment;
    public OwnableSpace   space;
    public MNConsumer touchChangeListener;
    public boolean initialized;

    public DiscoveryAdapter() {}

    public DiscoveryAdapter(MBFragment fragment, OwnableSpace space)
    {
        this.fragment = fragment;
        this.space = space;
    }

    @Override
    public int getItemCount()
    {
        // A null list yields zero rows even while loading, so no spinner shows.
        if (results == null)
        {
            return 0;
        }
        // For example, three results while loading give four rows.
        return loading ? results.size() + 1 : results.size();
    }

    public void setLoading(boolean loading)
    {
        // Does not notify; rows only switch between the spinner and content after the caller
        // notifies the adapter.
        this.loading = loading;
    }

    public boolean isLoading()
    {
        return loading;
    }

    public void setOnTouchChangeListener(MNConsumer<Boolean> touchChangeListener)
    {
        this.touchChangeListener = touchChangeListener;
    }

    /**
     * The list is kept by reference, so changes made through it by the caller show up on the next
     * bind.
     */
    public void setResultList(List resultList)
    {
        this.results = resultList;
    }

    public List getResultList()
    {
        return results;
    }

    public void updateFragmentAndSpace(MBFragment fragment, OwnableSpace space)
    {
        this.fragment = fragment;
        this.space = space;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull DiscoveryViewHolder holder, int position)
    {
        // Returns before touching results, so the extra loading row beyond results.size() never
        // indexes the list.
        if (this.loading)
        {
            ViewHelper.showViews(holder.progressBar);
            ViewHelper.removeViews(holder.membersLayout, holder.cardsLayout);
            return;
        }
        // All three sections are hidden first so a recycled holder shows only the section for the
        // current type.
        ViewHelper.removeViews(holder.progressBar, holder.membersLayout, holder.cardsLayout);

        // Each list entry must be a DiscoveryGroupData; any other element fails this cast.
        DiscoveryGroup result = new DiscoveryGroup((DiscoveryGroupData) this.results.get(position));

        // Unknown types leave the row blank apart from a debug log.
        switch (result.getType())
        {
            // Card group
            case 2:
                ViewHelper.showViews(holder.cardsLayout);
                holder.cardsLabelTextView.setText(result.getLabel());
                // The fragment is passed to the nested card adapter before its models are
                // replaced.
                holder.cardsAdapter.updateFragment(this.fragment);
                holder.cardsAdapter.updateModels(result, result.getItems());
                holder.cardsRecyclerView.setOnTouchListener(new DebugViewTouchListener(this, 3));

                // With more items, the see-more text, scroll listener and click handler are
                // attached; without, scroll listeners are cleared so a recycled holder drops those
                // from its previous group.
                if (result.hasMore())
                {
                    ViewHelper.showViews(holder.cardsSeeMoreTextView);
                    DiscoveryViewHelper.addOnScrollListener(holder.cardsTextLayout, holder.cardsRecyclerView, holder.cardsSeeMoreTextView);
                    DiscoveryViewHelper.addSeeMoreOnClickListener(holder.cardsTextLayout, result);
                }
                else
                {
                    ViewHelper.removeViews(holder.cardsSeeMoreTextView);
                    holder.cardsRecyclerView.clearOnScrollListeners();
                }

                holder.cardsAdapter.notifyDataSetChanged();
                // Needs a non-null fragment, set through the constructor or
                // updateFragmentAndSpace; the scroll runnable runs 500 ms later on the holder and
                // group.
                this.fragment.runWithDelay(new DelayedScrollRunnable(holder, result, 15), 500L);
                break;
            // Member group
            case 1:
                ViewHelper.showViews(holder.membersLayout);
                holder.membersLabelTextView.setText(result.getLabel());
                holder.membersAdapter.updateModels(result);

                if (result.hasMore())
                {
                    ViewHelper.showViews(holder.membersSeeMoreTextView);
                    DiscoveryViewHelper.addOnScrollListener(holder.membersTextLayout, holder.membersRecyclerView, holder.membersSeeMoreTextView);
                    DiscoveryViewHelper.addSeeMoreOnClickListener(holder.membersTextLayout, result);
                }
                else
                {
                    ViewHelper.removeViews(holder.membersSeeMoreTextView);
                    holder.membersRecyclerView.clearOnScrollListeners();
                }

                holder.membersAdapter.notifyDataSetChanged();
                break;
            default:
                Timber.d("Server provided unknown discovery card type");
        }
    }

    @NonNull
    @Override
    public DiscoveryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_discovery_group, parent, false);

        // Each new holder gets its own decoration and the space current at creation time, so
        // holders created before updateFragmentAndSpace keep the earlier space.
        return new DiscoveryViewHolder(itemView, new SpacesItemDecoration(), space);
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration
    {
        @Override
        public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
        {
            // Every child, including the first, gets a space_xs left offset.
            outRect.left = ViewKt.resolveDimen(view, R.dimen.space_xs);
        }
    }
}
