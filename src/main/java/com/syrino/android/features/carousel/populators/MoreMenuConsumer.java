/*
 * Applies the result of a post card's more menu to the discovery carousel. It reaches the
 * populator through the click listener. Action 1 redraws the whole adapter, action 6 opens the
 * post screen built from the card, and actions 7 and 8 remove this card's item. Any other action
 * is ignored.
 */
package com.syrino.android.features.carousel.populators;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.features.feed.screens.PostFragment;
import com.syrino.android.models.utils.MoreMenuResult;

import java.io.Serializable;

public final class MoreMenuConsumer implements MNConsumer, Serializable
{
    public final MoreMenuClickListener clickListener;
    public final PostCard              postCard;

    public MoreMenuConsumer(MoreMenuClickListener clickListener, PostCard postCard)
    {
        this.clickListener = clickListener;
        this.postCard = postCard;
    }

    @Override
    public final void acceptThrows(Object result)
    {
        // The result must be a MoreMenuResult; any other type throws ClassCastException.
        MoreMenuResult moreMenuResult = (MoreMenuResult) result;
        MoreMenuClickListener clickListener = this.clickListener;
        // The getClass call throws NullPointerException when clickListener is null, before any
        // action is handled.
        clickListener.getClass();

        switch (moreMenuResult.getMenuAction())
        {
            case 1:
                DiscoveryCardBasePopulator populator = clickListener.populator;
                populator.mAdapter.notifyDataSetChanged();
                break;
            case 6:
                PostFragment.fromPostCard(this.postCard).show();
                break;
            case 7:
            case 8:
                populator = clickListener.populator;
                // The position is read when the action arrives, not when the card was bound.
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a holder that is no
                // longer bound.
                int position = populator.mHolder.getAdapterPosition();
                // The same position is used for removal and for the notification, so the adapter's
                // data and the displayed list stay in step.
                populator.mAdapter.removeItem(position);
                populator.mAdapter.notifyItemRemoved(position);
                break;
        }
    }
}
