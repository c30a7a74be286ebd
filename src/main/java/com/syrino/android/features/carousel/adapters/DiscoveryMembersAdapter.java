/*
 * Lists the members of one DiscoveryGroup as avatars with a follow control, and adds a trailing
 * more button when the group has more. updateModels sets the items and the group together, and the
 * count stays zero until a non-null group arrives. Each bind resolves the member's follow state
 * against User.current() to choose border, label and colours. selectedPosition decides which item
 * shows its name layout; the item click listener receives the position and this adapter.
 */
package com.syrino.android.features.carousel.adapters;

import app.search.bindings.ClickActionHandler;

import discovery.MemberClickListener;
import discovery.MemberClickListener2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.json.SearchResultData;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.carousel.data.DiscoveryGroup;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

import java.util.List;

public class DiscoveryMembersAdapter extends RecyclerView.Adapter<DiscoveryMembersAdapter.ViewHolder>
{
    public List items;
    public DiscoveryGroup group;
    /**
     * -1 matches no position, so no name layout shows until a position is selected.
     */
    public int selectedPosition = -1;

    public DiscoveryMembersAdapter() {}

    @Override
    public int getItemCount()
    {
        if (this.group == null)
        {
            return 0;
        }

        // For example, five members with more available give six positions, the last being the
        // more button.
        return this.group.hasMore() ? (this.items.size() + 1) : this.items.size();
    }

    /**
     * A null group is ignored and the previous items stay; nothing is notified.
     */
    public void updateModels(DiscoveryGroup group)
    {
        if (group == null)
        {
            return;
        }

        this.items = group.getItems();
        this.group = group;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // The more button takes the last position, and returning here avoids reading items at
        // index items.size(), which is past the end.
        if (this.group.hasMore() && (position == getItemCount() - 1))
        {
            ViewHelper.showViews(holder.moreButton);
            ViewHelper.removeViews(holder.avatarImageview, holder.nameLayout);

            holder.moreButton.setOnClickListener(new ClickActionHandler(this, 12));
            return;
        }
        ViewHelper.showViews(holder.avatarImageview, holder.nameLayout);
        ViewHelper.removeViews(holder.moreButton);

        // Only the last position gets a right margin, and every other position is reset to zero
        // for recycling; when the group has more, that last position is the more button, which
        // returns earlier, so no member gets the margin.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) ViewHelper.getViewLayoutParams(holder.itemView);
        int rightMargin = position == (getItemCount() - 1) ? ViewKt.resolveDimen(holder.itemView, R.dimen.space_xs) : 0;
        lp.setMargins(0, 0, rightMargin, 0);
        holder.itemView.setLayoutParams(lp);

        // Entries must be SearchResultData objects carrying a user.
        SearchResultData searchResult = (SearchResultData) this.items.get(position);
        MemberData user = searchResult.user;

        holder.nameTextView.setText(user.getFullName());
        holder.avatarImageview.load(user.avatarUrl, true);
        holder.avatarImageview.setBorderOverlay(true);
        holder.avatarImageview.setBorderColor(ViewKt.resolveColor(holder.itemView, MNColorKt.ifDarkLight(R.color.surface_white_soft, R.color.semantic_fallback)));

        // User.current() must be non-null here, as its id and follow list are read without a
        // check.
        final User currentUser = User.current();
        final View availableFollow = holder.itemLayout;
        CustomTextView tvFollow = (CustomTextView) availableFollow.findViewById(R.id.tv_follow);
        // Reset to visible first because a recycled holder may have hidden it for the current
        // user's own entry.
        availableFollow.setVisibility(View.VISIBLE);

        // Own entry: no border and no follow control. A followed member gets a medium border and
        // the following style. Anyone else gets the follow style with no border.
        if (currentUser.getId() == user.id)
        {
            holder.avatarImageview.setBorderWidth(0);
            availableFollow.setVisibility(View.GONE);
        }
        else if (currentUser.hasFollowedMember(user.id))
        {
            holder.avatarImageview.setBorderWidth(ViewKt.resolveDimen(holder.itemView, R.dimen.border_width_medium));
            availableFollow.setBackgroundResource(R.drawable.bg_following_button);

            ColorPainter.paintBackground(availableFollow, MNColorKt.ifDarkLight(R.color.tone_grey_700, R.color.semantic_fallback));

            tvFollow.setTextRes(R.string.discovery_member_following);
            tvFollow.setTextColorRes(MNColorKt.ifDarkLight(R.color.tone_grey_900, R.color.semantic_fallback));
        }
        else
        {
            holder.avatarImageview.setBorderWidth(0);
            availableFollow.setBackgroundResource(R.drawable.bg_follow_button);
            tvFollow.setTextRes(R.string.discovery_member_follow);
            tvFollow.setTextColorRes(MNColorKt.ifDarkLight(R.color.tone_grey_600, R.color.semantic_fallback));
        }

        // The follow listener receives the adapter, the current user and the member.
        availableFollow.setOnClickListener(new MemberClickListener(this, currentUser, 0, user));

        // This check overrides the showViews call above, so only the selected position keeps its
        // name visible.
        if (this.selectedPosition == position)
        {
            ViewHelper.showViews(holder.nameLayout);
        }
        else
        {
            ViewHelper.removeViews(holder.nameLayout);
        }

        // The position is captured at bind time and passed with the member to the item click
        // listener.
        holder.itemView.setOnClickListener(new MemberClickListener2(position, user, this));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_discovery_member, parent, false);

        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public final LinearLayout nameLayout;
        public final CustomTextView nameTextView;
        public final AsyncCircularImageView avatarImageview;

        public final ImageView moreButton;
        public final RelativeLayout itemLayout;

        public ViewHolder(View itemView)
        {
            super(itemView);

            this.nameLayout = itemView.findViewById(R.id.ll_text);
            this.nameTextView = itemView.findViewById(R.id.tv_name);
            this.avatarImageview = itemView.findViewById(R.id.aciv_user_avatar);
            this.moreButton = itemView.findViewById(R.id.btn_discovery_member_see_more);
            // itemLayout is the follow container; its tv_follow text view is looked up again on
            // every bind.
            this.itemLayout = itemView.findViewById(R.id.fl_follow_container);
        }
    }
}
