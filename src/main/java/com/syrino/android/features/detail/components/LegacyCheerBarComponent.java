/*
 * Renders a post's cheer bar from the PostCard held by its model, switching between two layouts
 * with isExpanded. onRenderLayout shows one layout or the other. onPopulateView writes the total
 * count, rebuilds the avatar row from the loaded cheers and tells the pager adapter to redraw.
 * FeedCheerAdapter reads the same loaded cheers from the card. refreshCheers clears them and
 * fetches again, keeping isBusy true until the fetch answers. onInitializeLayout binds the views
 * that the other methods use, so it has to run first.
 */
package com.syrino.android.features.detail.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.detail.CheerBarClickListener;
import app.detail.CheerBarPersonClickListener;
import app.detail.FeedCheerAdapterClickListener;

import com.syrino.android.R;
import com.syrino.android.data.json.CheerData;
import com.syrino.android.data.json.PersonThinData;
import com.syrino.android.databinding.ComponentLegacyCheerBarBinding;
import com.syrino.android.databinding.ItemLegacyCheerBarCheerBinding;
import com.syrino.android.features.feed.components.articles.ProfileDetailController;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpaceHorizontalListView;

/**
 * The cheers of a post. Collapsed it shows the avatars of the first members who cheered and the
 * count; a tap expands it into a pager of the cheers, one member at a time, which loads more
 * cheers as it nears its end.
 */
public class LegacyCheerBarComponent extends BaseComponent<LegacyCheerBarComponent, LegacyCheerBarModel>
{
    /** How many avatars the collapsed bar shows at most. */
    private static final int COLLAPSED_AVATAR_COUNT = 5;

    /**
     * Set by refreshCheers and cleared when the fetch answers, on success or on error.
     */
    public boolean isBusy;
    /**
     * Read by onRenderLayout; a change shows only on the next render.
     */
    public boolean isExpanded;

    public View collapsedLayout;
    public View expandedLayout;
    public SpaceHorizontalListView cheerPager;
    public CustomTextView cheerNameText;
    public CustomTextView userNameText;
    /**
     * May be null, in which case onPopulateView skips notifying it.
     */
    public FeedCheerAdapter cheerAdapter;

    private ComponentLegacyCheerBarBinding binding;

    public LegacyCheerBarComponent(@NonNull LegacyCheerBarModel model)
    {
        super(model);
    }

    public PostCard getCheerBarModel()
    {
        // Returns the PostCard from the model, which is the source of all cheer data in this
        // component.
        return getModel().getCardModel();
    }

    public static void openPersonProfile(PersonThinData person)
    {
        // Opens the profile by the person's id; a null person throws a NullPointerException.
        ProfileDetailController.show(person.id);
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_legacy_cheer_bar;
    }

    @Override
    public void onInitializeLayout(@NonNull View rootView)
    {
        // Views are kept in fields for the adapter and the listeners. onRenderLayout and
        // onPopulateView rely on them being set here first.
        binding = ComponentLegacyCheerBarBinding.bind(rootView);
        collapsedLayout = binding.collapsedLayout;
        expandedLayout = binding.expandedLayout;
        cheerPager = binding.cheerPager;
        cheerNameText = binding.cheerNameText;
        userNameText = binding.userNameText;

        // Both listeners get this component, with index 0 for the collapsed bar and 1 for the
        // refresh button.
        binding.collapsedLayout.setOnClickListener(new CheerBarClickListener(this, 0));
        binding.refreshButton.setOnClickListener(new CheerBarClickListener(this, 1));
    }

    @Override
    public void onRenderLayout()
    {
        // The two layouts are always set to opposite states, so exactly one is visible.
        collapsedLayout.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        expandedLayout.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPopulateView()
    {
        PostCard card = getCheerBarModel();
        // The count comes from the card's total, not from the loaded cheers, so it can be larger
        // than the number of avatars.
        binding.cheerCountText.setText(String.valueOf(card.getCheerCount()));

        LinearLayout avatars = binding.collapsedAvatars;
        // Cleared first so that repeated populates do not pile up avatars.
        avatars.removeAllViews();
        // At most five avatars: with 3 loaded cheers 3 are shown, and with 12 loaded cheers 5 are
        // shown.
        int shown = Math.min(card.getLoadedCheerCount(), COLLAPSED_AVATAR_COUNT);
        // Each avatar is a square of this size in pixels.
        int size = getViewContext().getResources().getDimensionPixelSize(R.dimen.presence_bar_avatar_size_small);
        for (int index = 0; index < shown; index++)
        {
            CheerData cheer = card.getLoadedCheers().getItem(index);
            AsyncCircularImageView avatar = new AsyncCircularImageView(getViewContext());
            avatar.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            avatar.load(cheer.getAvatarUrl());
            // Avatar taps pass index 0, while pager rows pass 1 to the same listener type.
            avatar.setOnClickListener(new CheerBarPersonClickListener(this, cheer.user, 0));
            avatars.addView(avatar);
        }

        if (cheerAdapter != null)
        {
            cheerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the cheers again from the first page and draws the bar with them.
     */
    public void refreshCheers()
    {
        // Set before clearing, so isBusy stays true the whole time the list is empty.
        isBusy = true;
        PostCard card = getCheerBarModel();
        card.getLoadedCheers().clear();
        // On error the list stays empty and populateView is not called, so the bar keeps what it
        // drew before.
        card.getLoadedCheers().fetchNext(this, count -> {
            isBusy = false;
            populateView();
        }, error -> isBusy = false);
    }

    /**
     * The cheers in the expanded pager, and at its end a row that loads more while more are left.
     */
    public class FeedCheerAdapter extends BaseAdapter
    {
        private static final int TYPE_CHEER = 0;
        private static final int TYPE_MORE = 1;

        public final LegacyCheerBarComponent this$0 = LegacyCheerBarComponent.this;

        @Override
        public int getCount()
        {
            PostCard card = getCheerBarModel();
            // Adds one row while the card has more cheers. With 4 loaded and more left, the count
            // is 5 and position 4 is the load-more row.
            return card.getLoadedCheerCount() + (card.hasMoreCheers() ? 1 : 0);
        }

        @Override
        public Object getItem(int position)
        {
            PostCard card = getCheerBarModel();
            // Positions past the loaded cheers map to null, which getView treats as the load-more
            // row.
            return position < card.getLoadedCheerCount() ? card.getLoadedCheers().getItem(position) : null;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public int getViewTypeCount()
        {
            // Two view types, cheer and load-more, so a recycled row is reused only for rows of
            // its own type.
            return 2;
        }

        @Override
        public int getItemViewType(int position)
        {
            return position < getCheerBarModel().getLoadedCheerCount() ? TYPE_CHEER : TYPE_MORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Binds to convertView when there is one; otherwise it inflates a new row without
            // attaching it to the parent.
            ItemLegacyCheerBarCheerBinding item = convertView == null
                    ? ItemLegacyCheerBarCheerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                    : ItemLegacyCheerBarCheerBinding.bind(convertView);
            CheerData cheer = (CheerData) getItem(position);
            if (cheer == null)
            {
                item.avatar.setImageResource(R.drawable.ic_cheer_bar_more);
                // The load-more row also gets a holder, with an empty CheerData, so every row's
                // tag is a CheerBarHolder.
                item.getRoot().setTag(new CheerBarHolder(new CheerData()));
                item.getRoot().setOnClickListener(new FeedCheerAdapterClickListener(this, 1));
            }
            else
            {
                item.avatar.load(cheer.getAvatarUrl());
                item.getRoot().setTag(new CheerBarHolder(cheer));
                item.getRoot().setOnClickListener(new CheerBarPersonClickListener(LegacyCheerBarComponent.this, cheer.user, 1));
            }
            // The close button is wired on every row with index 0, while a tap on the load-more
            // row uses index 1.
            item.closeButton.setOnClickListener(new FeedCheerAdapterClickListener(this, 0));
            return item.getRoot();
        }

        /**
         * Tag of a pager row: the cheer it shows.
         */
        public class CheerBarHolder
        {
            public final CheerData cheer;

            public CheerBarHolder(CheerData cheer)
            {
                this.cheer = cheer;
            }
        }
    }
}
