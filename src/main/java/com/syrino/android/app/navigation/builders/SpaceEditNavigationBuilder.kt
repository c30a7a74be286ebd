package com.syrino.android.app.navigation.builders

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.webui.WebUiNavigator

/**
 * Opens one of a space's editors: a new event or article and the space's settings in the web UI,
 * a new post or question in the native composer. [OwnableSpace]'s edit functions make it.
 */
class SpaceEditNavigationBuilder(
    private val space: OwnableSpace,
    private val target: Target,
) : NavigationBuilder<SpaceEditNavigationBuilder>()
{
    enum class Target { EVENT, ARTICLE, POST, QUESTION, SETTINGS }

    override fun loadDependenciesAndLaunch()
    {
        // Event, article and settings open in the web UI. Post and question leave web null and use
        // the native composer.
        val web = when (target)
        {
            Target.EVENT -> WebUiNavigator.inSpace(space).createEvent()
            Target.ARTICLE -> WebUiNavigator.inSpace(space).createArticle()
            Target.SETTINGS -> WebUiNavigator.inSpace(space).settings()
            Target.POST, Target.QUESTION -> null
        }
        if (web != null)
        {
            // A space without the page's link opens nothing and fails.
            web.show({ onSuccess() }, { onFailure(CommandError.genericError()) })
            return
        }
        val draft = DraftQuickPost.createForSpace(space)
        // A question is a space post draft switched to question mode before the composer opens.
        if (target == Target.QUESTION) draft.setupQuestion()
        PostFragment.create(draft).show()
        // Reported right after show is called, not when the post is sent.
        onSuccess()
    }
}
