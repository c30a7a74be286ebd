/*
 * Trims a post card's text to its first line when the post has an embedded link. It reads the text
 * view's line count and layout, so it must run after that view has been laid out. The cut text
 * gets an ellipsis from StringUtil and is set back as HTML.
 */
package com.syrino.android.features.carousel.populators;

import com.syrino.android.data.models.Post;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter;
import com.syrino.android.models.utils.StringUtil;

public final class TruncatePostTextRunnable implements Runnable
{
    public final Post                                post;
    public final DiscoveryCardAdapter.PostViewHolder holder;

    public TruncatePostTextRunnable(Post post, DiscoveryCardAdapter.PostViewHolder holder)
    {
        this.post = post;
        this.holder = holder;
    }

    @Override
    public final void run()
    {
        // Posts with an embedded link keep only their first line of text
        if (this.post.hasEmbeddedLink())
        {

            DiscoveryCardAdapter.PostViewHolder holder = this.holder;
            // Single-line text is left as is.
            if (holder.getPostTextView().getLineCount() > 1)
            {
                // This is the character offset where the first line ends. For example, if the
                // first line covers characters 0 to 41, lineEnd is 42 and the text is cut there.
                int lineEnd = holder.getPostTextView().getLayout().getLineEnd(0);
                CharSequence sequence = StringUtil.truncateTextWithEllipsis(holder.getPostTextView().getText(), lineEnd);
                holder.getPostTextView().setTextAsHtml(sequence.toString());
            }
        }
    }
}
