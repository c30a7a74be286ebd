/*
 * Fills the shared footer and click wiring of discovery carousel cards for posts, spaces and
 * networks. A subclass is built with the adapter, the hosting fragment and a view holder. Each
 * populateBottom overload casts that holder to one of the adapter's holder classes, so the caller
 * must pick the overload that matches the holder it passed in. As a ContextResolver, it takes its
 * lifecycle from the fragment and its context from the card's item view. A post's more button is
 * handled by MoreMenuClickListener, whose consumer later reaches back into mAdapter and mHolder to
 * refresh or remove the card.
 */
package com.syrino.android.features.carousel.populators;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.time.TimeWizard;
import com.syrino.android.contexts.ContextResolver;
import com.syrino.android.data.json.space.NetworkData;
import com.syrino.android.data.models.Post;
import com.syrino.android.extensions.StringKt;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter;
import com.syrino.android.features.carousel.views.DiscoveryBottomView;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.ViewHelper;

import listeners.PostClickListener;

public abstract class DiscoveryCardBasePopulator<T extends RecyclerView.ViewHolder> implements ContextResolver
{
    @NonNull
    @Override
    public Lifecycle getLifecycle()
    {
        // Resources resolved through this class follow the hosting fragment's lifecycle, not the
        // card view's.
        return mFragment.getLifecycle();
    }

    /**
     * Shared with MoreMenuConsumer, which calls notifyDataSetChanged, removeItem and
     * notifyItemRemoved on it.
     */
    protected final DiscoveryCardAdapter mAdapter;
    protected final MBFragment           mFragment;
    /**
     * MoreMenuConsumer reads this holder's adapter position when it removes a card.
     */
    protected final T                    mHolder;

    public DiscoveryCardBasePopulator(DiscoveryCardAdapter adapter, MBFragment fragment, @NonNull RecyclerView.ViewHolder holder)
    {
        this.mAdapter = adapter;
        this.mFragment = fragment;
        // The cast is unchecked, so a holder of the wrong type is not caught here; it fails only
        // where a specific holder class is cast later.
        this.mHolder = (T)holder;
    }

    @NonNull
    @Override
    public Context getViewContext()
    {
        return mHolder.itemView.getContext();
    }

    /**
     * Populates the bottom view for the card view
     */
    public void populateBottom(Post post)
    {
        DiscoveryBottomView bottomView = ((DiscoveryCardAdapter.BottomViewHolder) mHolder).bottomView;
        ViewHelper.showViews(bottomView);

        PostCard postCard = PostCard.create(post.postData);

        // Style stays 0 for any contrast style other than DARK or THEME. Only THEME sets a theme
        // context, which it takes from the post's context space.
        int style = 0;
        switch (postCard.getContrastStyle())
        {
            case DARK:
                style = 1;
                break;
            case THEME:
                style = 3;
                bottomView.setThemeContext(postCard.getContextSpace().getOverrideTheme());
                break;
        }
        bottomView.setStyle(style);
        bottomView.showMoreMenu(true);
        bottomView.setOnMoreClickListener(new MoreMenuClickListener(this, post));
        // The right text is the post's creation time, formatted relative to now with the card's
        // context.
        bottomView.showRightText(TimeWizard.formatRelative(post.postData.createdAt, getViewContext()));
    }

    public void setClickHandler(Post post, View... views)
    {
        // One listener is built per call and shared by every view passed in.
        PostClickListener listener = new PostClickListener();
        listener.post = post;
        ViewHelper.setOnClickToViews(listener, views);
    }

    public void setClickHandler(SolmeBex space, View... views)
    {
        SpaceClickListener listener = new SpaceClickListener();
        listener.space = space;
        ViewHelper.setOnClickToViews(listener, views);
    }

    /**
     * Network cards get a listener whose onClick is empty.
     */
    public void setClickHandler(NetworkData network, View... views) { ViewHelper.setOnClickToViews(new NoOpClickListener(), views); }

    /**
     * Needs the holder to be a SolmeBexViewHolder; the footer always uses style 3, themed by the
     * space.
     */
    public void populateBottom(SolmeBex space)
    {
        // Requires a SolmeBexViewHolder; other holder types throw ClassCastException.
        DiscoveryBottomView bottomView = ((DiscoveryCardAdapter.SolmeBexViewHolder) mHolder).bottomView;
        bottomView.setThemeContext(space.getOverrideTheme());
        bottomView.setStyle(3);
        // The "last active" text embeds the space's last activity time, formatted as a long
        // relative time.
        bottomView.showRightText(resolveString(R.string.discovery_card_last_active, StringKt.toRelativeLongTime(space.getLastActivityAt(), getViewContext())));

        // Host or moderator wins over member, so a moderating member gets tag 1, not 0. Spaces
        // where the user is neither have their left items removed.
        if (space.isHostOrModerator())
        {
            bottomView.showStatusTag(1);
        }
        else if (space.isMember())
        {
            bottomView.showStatusTag(0);
        }
        else
        {
            bottomView.removeLeftItems();
        }
    }

    public void populateBottom(NetworkData network)
    {
        DiscoveryBottomView bottomView = ((DiscoveryCardAdapter.NetworkViewHolder) mHolder).bottomView;
        // Network footers always use style 1 and never set a theme context.
        bottomView.setStyle(1);

        int size = network.memberCount;
        // The count is shown only above 1000. For example, 1500 is passed to minifyNumber, while
        // exactly 1000 removes the left items.
        if (size > 1000) bottomView.showLeftText(StringUtil.minifyNumber(size));
        else bottomView.removeLeftItems();

        // The network label is resolved first and then inserted into the "in network" string.
        String networkString = resolveString(R.string.discovery_card_network_label);
        bottomView.showRightText(resolveString(R.string.discovery_card_in_network, networkString));
    }
}
