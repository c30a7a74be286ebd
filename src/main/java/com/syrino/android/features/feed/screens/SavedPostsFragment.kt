/*
 * A feed screen for saved posts. It gives the base feed fragment a saved-post query, a grey text
 * component to show when the feed is empty, and a title with a title action built from this
 * fragment. It reports a fixed host context.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.bottomtabs.api.ProfileNavigation
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SavedPostQuery
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import lambdas.TitleAction

@SingleInstanceNavigation
@ProfileNavigation
public class SavedPostsFragment : BaseFeedFragment(), CurrentNetworkContext {
    /**
     * A computed getter with no backing field, so every read returns 5.
     */
    override val hostContext: Int get() {
        return 5;
    }

    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *> {
        val component = TextComponent.create(R.string.feed_empty_saved_posts, TextStyle.TEXT_STYLE_3_GREY_7_REGULAR)
        // The alignment value is passed straight to the component.
        component.setHorizontalAlignment(1)
        return component
    }

    override fun onCreateFeedQuery(): FeedQuery {
        return SavedPostQuery.create();
    }

    override fun onRefreshTitleComponent() {
        // The title action is built from this fragment and the fixed code 19. Each refresh builds
        // a new action and sets the title again.
        titleComponent.model.setTitle(R.string.title_saved_posts, TitleAction(this, 19))
    }


    companion object {
        /**
         * Each call returns a new instance, with no arguments attached.
         */
        fun create(): SavedPostsFragment {
            return SavedPostsFragment()
        }
    }
}
