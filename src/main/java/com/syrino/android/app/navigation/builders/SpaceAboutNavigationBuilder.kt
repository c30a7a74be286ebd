package com.syrino.android.app.navigation.builders

import android.content.Intent
import app.navigation.ActionHolder
import app.navigation.SpaceAboutConsumer
import app.navigation.SpaceAboutDismissListener
import app.navigation.main.TaggedConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.payments.PlanAboutLauncher

/**
 * Opens the about popup of a space, given the space or only its id. The space is loaded first
 * (with its course data when it has a course). A space the user has not joined and that suggests a
 * plan opens the plan about page instead, unless that page is skipped.
 */
class SpaceAboutNavigationBuilder : NavigationBuilder<SpaceAboutNavigationBuilder>()
{
    /** The space to show; set by [withSpace], or once loaded by id. */
    var space: Space? = null
    /**
     * Stays -1 until withSpaceId is called. It is used only when no space is set.
     */
    private var spaceId: Long = -1
    private var forceSkipPlanAboutPage = false
    private var bundledProductMode = false
    private var scrolledToBottom = false

    /** Gets the result intent when the popup is dismissed. */
    var intentConsumer: MNConsumer<Intent>? = null

    /** Hands the popup's result intent on to [intentConsumer]. */
    val resultConsumer: MNConsumer<Intent> = SpaceAboutConsumer(this, 0)

    fun withSpace(space: Space) = apply { this.space = space }

    fun withSpaceId(spaceId: Long) = apply { this.spaceId = spaceId }

    fun withForceSkipPlanAboutPage(forceSkipPlanAboutPage: Boolean) =
        apply { this.forceSkipPlanAboutPage = forceSkipPlanAboutPage }

    /** A product shown from inside its bundle's page: the popup never goes back to a plan page. */
    fun withBundledProductMode(bundledProductMode: Boolean) =
        apply { this.bundledProductMode = bundledProductMode }

    fun withScrolledToBottom(scrolledToBottom: Boolean) =
        apply { this.scrolledToBottom = scrolledToBottom }

    fun withDismissListener(onDismiss: MNConsumer<Intent>?) = apply { this.intentConsumer = onDismiss }

    override fun loadDependenciesAndLaunch()
    {
        // The space is always refreshed; TaggedConsumer stores it here, loads course data for a
        // course space, then shows the popup.
        val onLoaded = TaggedConsumer<OwnableSpace>(this, ActionHolder(MNAction { showAbout() }), 1)
        // The id of a set space wins over spaceId, and with neither set the refresh asks for -1.
        // No invite or referral tokens are passed.
        OwnableSpace.refresh(
            FragmentNavigator.subscriptionHandler,
            space?.id ?: spaceId,
            null,
            null,
            MNConsumer { loaded -> onLoaded.accept(loaded) },
            SpaceAboutConsumer(this, 2),
        )
    }

    private fun showAbout()
    {
        val loaded = space
        // The plan page replaces the popup only for an ownable space the user hasn't joined that
        // has a suggested plan, and only when both skip flags are off.
        if (loaded is OwnableSpace && !forceSkipPlanAboutPage && !bundledProductMode &&
            !loaded.isMember && loaded.hasSuggestedPlan())
        {
            // The plan launcher gets this builder's action directly, so on this path this
            // builder's onSuccess does not run. Its errors still go through onFailure.
            PlanAboutLauncher.forBundle(loaded.suggestedPlan.bundleId)
                .withScrolledToBottom(scrolledToBottom)
                .withDismissHandler(SpaceAboutConsumer(this, 3))
                .withSuccessHandler(action)
                .withErrorHandler { error -> onFailure(error) }
                .go()
            return
        }

        // A SolmeBex gets its own about screen. Any other space gets the network about screen.
        val fragment = if (loaded is SolmeBex) AboutSolmeBexFragment.create(loaded) else AboutNetworkFragment()
        FragmentNavigator.showFragment(fragment, dismissListener = SpaceAboutDismissListener(this, 0))
        // Success is reported once the fragment is handed to the navigator, not when the popup is
        // dismissed.
        onSuccess()
    }
}
