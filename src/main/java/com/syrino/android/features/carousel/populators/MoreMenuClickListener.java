/*
 * Opens the root more menu for a post card when its more button is tapped. The PostCard is rebuilt
 * from the post's data on each click. The menu result goes to a MoreMenuConsumer that holds this
 * listener, so the consumer can reach the populator's adapter and holder.
 */
package com.syrino.android.features.carousel.populators;

import android.view.View;

import com.syrino.android.data.models.Post;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.ui.utils.DialogUtil;

public final class MoreMenuClickListener implements View.OnClickListener
{
    /**
     * Kept so the menu result can be applied to the card's adapter and holder.
     */
    public final DiscoveryCardBasePopulator populator;
    public final Post                       post;

    public MoreMenuClickListener(DiscoveryCardBasePopulator populator, Post post)
    {
        this.populator = populator;
        this.post = post;
    }

    @Override
    public final void onClick(View view)
    {
        PostCard postCard = PostCard.create(post.postData);
        DialogUtil.showRootMoreMenu(view.getContext(), postCard, -1, new MoreMenuConsumer(this, postCard));
    }
}
