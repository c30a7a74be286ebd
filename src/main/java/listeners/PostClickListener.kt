package listeners

import android.view.View
import com.syrino.android.data.models.Post
import com.syrino.android.features.feed.navigation.PostNavigationBuilder

/**
 * Click on a discovery card's post: opens [post] (refreshed first, as every post opens).
 */
class PostClickListener : View.OnClickListener
{
    @JvmField
    var post: Post? = null

    override fun onClick(view: View)
    {
        // post is set after construction; a click before it is set does nothing.
        val target = post ?: return
        PostNavigationBuilder()
            .withPostId(target.postData.id)
            .go()
    }
}
