/*
 * Base RecyclerView adapter that keeps loaded items in mItems and asks subclasses for pages
 * through fetchMoreItems. fetch() is guarded by the loading and hasMore flags, and the subclass
 * reports back through onFetchSuccess or onFetchFail. Those flags, together with page, decide
 * whether binding the last row asks for another page. refresh() rewinds to page 1, and
 * resetPending turns a reply that was already on its way into the trigger for the first-page fetch
 * instead of appending it.
 */
package com.syrino.android.ui.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.app.network.CommandError;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Adapter for a list loaded page by page. An empty list asks for its first page when it is shown;
 * binding the last row asks for the next page until a page
 * comes back shorter than {@link #getNumberPerPageForFetch()}; the last row shows its loading view
 * while a page is on its way.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class PaginatedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * A row whose loading view stands in for its content while the next page loads.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
        }

        public abstract View getLoadingView();

        public abstract View getContentView();
    }

    // Raw list, so it holds any item type; the rawtypes and unchecked warnings are suppressed for
    // it.
    protected final List mItems = new ArrayList();

    /** The page the next fetch asks for, starting at 1. */
    public int page = 1;

    // Set by fetch() and cleared when a reply arrives; while it is set, further fetch() calls
    // return at once.
    private boolean loading = false;
    // Cleared by markNoMore, a short page or a failed fetch. Only reset() sets it back to true.
    private boolean hasMore = true;
    /** A refresh came while a page was on its way; that page's reply belongs to the old list. */
    private boolean resetPending = false;

    /** Asks for page {@link #page}; the result goes to onFetchSuccess or onFetchFail. */
    public abstract void fetchMoreItems();

    public abstract int getNumberPerPageForFetch();

    public abstract void onBindPaginatedViewHolder(@NonNull ViewHolder holder, int position);

    public List getItems()
    {
        return mItems;
    }

    /** Replaces the items without fetching. */
    public void setItems(@Nullable List items)
    {
        mItems.clear();
        if (items != null)
        {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** Stops further fetches; the list is complete. */
    public void markNoMore()
    {
        hasMore = false;
        notifyDataSetChanged();
    }

    /** Fetches the next page unless one is loading or the list is complete. */
    public void fetch()
    {
        if (loading || !hasMore)
        {
            return;
        }
        loading = true;
        // loading is set before the call, so a subclass that replies synchronously clears it
        // inside onFetchSuccess, and that cleared value is not overwritten afterwards.
        fetchMoreItems();
    }

    /** Empties the list and starts again from the first page. */
    public void reset()
    {
        mItems.clear();
        // resetPending is left as it is here; refresh() is the caller that sets it.
        page = 1;
        loading = false;
        hasMore = true;
        notifyDataSetChanged();
    }

    /** Loads the list again from its first page. */
    public void refresh()
    {
        // A page still on its way stays loading: its reply is dropped and the first page asked for then.
        resetPending = loading;
        reset();
        // Example: a request for page 3 is out when refresh runs. loading stays true, so fetch()
        // below returns. When page 3 replies, it is dropped and page 1 is fetched.
        loading = resetPending;
        fetch();
    }

    public void onFetchSuccess(@Nullable List newItems)
    {
        // Clearing loading first lets the fetch() below go ahead.
        loading = false;
        if (resetPending)
        {
            resetPending = false;
            fetch();
            return;
        }
        int count = newItems == null ? 0 : newItems.size();
        if (newItems != null)
        {
            mItems.addAll(newItems);
        }
        page++;
        // Example with 20 per page: a reply of 20 items keeps hasMore true and moves page to 2. A
        // reply of 7 items, or an empty or null one, ends pagination. count > 0 also ends it when
        // the per-page size is 0.
        hasMore = count >= getNumberPerPageForFetch() && count > 0;
        notifyDataSetChanged();
    }

    public void onFetchFail(@NonNull CommandError error)
    {
        Timber.w("Could not fetch page %d: %s", page, error.getMessage());
        loading = false;
        if (resetPending)
        {
            resetPending = false;
            fetch();
            return;
        }
        // A failure stops pagination the same way a short page does. page keeps its value, and
        // only reset() or refresh() allow fetching again.
        hasMore = false;
        notifyDataSetChanged();
    }

    public void onFetchError(@NonNull CommandError error)
    {
        onFetchFail(error);
    }

    /** An empty list has no last row to bind: its first page is asked for once the list is shown. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView)
    {
        if (mItems.isEmpty())
        {
            // Posted so the fetch runs after attaching has finished.
            recyclerView.post(this::fetch);
        }
    }

    @Override
    public int getItemCount()
    {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof ViewHolder)
        {
            ViewHolder row = (ViewHolder) holder;
            boolean isLast = position == mItems.size() - 1;
            boolean showLoading = isLast && hasMore;
            row.getLoadingView().setVisibility(showLoading ? View.VISIBLE : View.GONE);
            // On the last row the content stays visible alongside the loading view.
            row.getContentView().setVisibility(View.VISIBLE);
            onBindPaginatedViewHolder(row, position);
        }

        // Posted, because a page that arrives at once would change the list in the middle of the
        // recycler's layout pass.
        if (position == mItems.size() - 1)
        {
            holder.itemView.post(this::fetch);
        }
    }
}
