/*
 * Opens a space from a tag in two steps. loadDependenciesAndLaunch asks OwnableSpace.refresh for
 * the space whose id is the tag's id, and passes the loaded space to TagNavigationConsumer with
 * index 0 and any error with index 1. continueNavigation then sends NavigateToSpace for the stored
 * space, and it does nothing until space is set.
 */
package com.syrino.android.app.navigation.builders

import app.navigation.TagNavigationConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.utils.sendNavigationCommand

/**
 * Opens the space a tag names (e.g. the space tag of a post card): the space is loaded first,
 * then shown.
 */
class TagNavigationBuilder private constructor(
    private val card: PostCard?,
    private val tag: Tag,
) : NavigationBuilder<TagNavigationBuilder>()
{
    /** The tag's space, once loaded. */
    var space: OwnableSpace? = null

    /**
     * The constructor is private, so this factory is the only way to build one, and card is
     * therefore never null.
     */
    companion object
    {
        @JvmStatic
        fun createForCard(card: PostCard, tag: Tag): TagNavigationBuilder = TagNavigationBuilder(card, tag)
    }

    override fun loadDependenciesAndLaunch()
    {
        OwnableSpace.refresh(
            FragmentNavigator.subscriptionHandler,
            tag.id,
            null,
            null,
            MNConsumer { loaded -> TagNavigationConsumer<OwnableSpace>(this, 0).accept(loaded) },
            MNConsumer { error -> TagNavigationConsumer<CommandError>(this, 1).accept(error) },
        )
    }

    /** Shows the loaded space. */
    fun continueNavigation()
    {
        // With no space stored yet it returns quietly, so neither onSuccess nor onFailure runs.
        val loaded = space ?: return
        // The command's success and error handlers lead back to this builder's onSuccess and
        // onFailure.
        sendNavigationCommand(
            NavigateToSpace(
                loaded.id,
                fromFeed = card != null,
                successHandler = MNAction { onSuccess() },
                errorHandler = MNConsumer { onFailure(it) },
            )
        )
    }
}
