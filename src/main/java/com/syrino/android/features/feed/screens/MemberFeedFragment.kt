/*
 * Shows one person's posts as a feed screen, filling in the BaseFeedFragment hooks. create stores
 * the Person in the arguments bundle, and onParseArguments reads it back into the lateinit person
 * field. The query, empty-state, title and header hooks all read that field, so they can only run
 * after arguments are parsed. The header always holds the person's profile row. When the person is
 * the current user and gamification is released, it also gets navigation buttons chosen by the
 * user's roles and the network's settings. While the view exists, the unread conversation count
 * from IntercomUtil keeps the help center indicator up to date.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.MemberFeedQuery
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import timber.log.Timber

@FeedNavigation
class MemberFeedFragment : BaseFeedFragment(), CurrentNetworkContext {

    lateinit var person: Person

    /**
     * True only when neither gamification development flag is enabled on the current network. It
     * is computed once, when the fragment instance is constructed, so a flag that changes later
     * does not affect this instance.
     */
    private val gamificationReleased =
        !Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.GAMIFICATION_STREAKS_DEVELOPMENT)
            && !Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.GAMIFICATION_DEVELOPMENT)

    /**
     * Built on first access and then reused, so each onSetupComponents pass adds this same
     * instance back to the header after clearing it. The click handler uses requireActivity, which
     * needs the fragment to be attached.
     */
    internal val helpCenterButton by lazy {
        NavigationButtonComponent.forProfile(
            R.string.communities_help_center,
            onClick = {
                IntercomUtil.openHelpCenter(this.requireActivity())
            })
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(person: Person = User.current().toPerson()): MemberFeedFragment {
            val fragment = MemberFeedFragment()
            // An existing arguments bundle is kept and extended rather than replaced.
            val args = fragment.arguments ?: Bundle()
            args.putSerializable("person", person)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *> {
        // The wording depends on whether the viewed person is the current user, and both versions
        // insert the person's first name.
        val bodyText = when {
            person.isCurrentUser() -> this.resolveString(R.string.member_feed_empty_current_user, person.firstName)
            else -> this.resolveString(R.string.member_feed_empty_other, person.firstName)
        }

        return TextComponent(
            TextModel()
                .setText(bodyText)
                .setStyle(
                    TextStyle.TEXT_STYLE_3_WHITE_REGULAR,
                    semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                    semanticColor = MNColor.textPrimaryColor))
            .apply { setHorizontalAlignment(1) }
    }

    override fun onCreateFeedQuery(): FeedQuery {
        return MemberFeedQuery.create(person.id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Collected on the view lifecycle so the help center indicator tracks unread messages
        // while the view exists.
        collectLatestOnLifecycle(IntercomUtil.unreadConversationCount) { count ->
            MemberFeedHelpCenterIndicatorUpdater(this).update(count)
        }

        return view
    }

    override fun onParseArguments() {
        // Falls back to Person.empty() when the argument is missing, so person is always
        // initialised once this hook has run.
        person = getArgumentSafe("person", Person.empty())
        Timber.d("Person: $person")
    }

    override fun onRefreshTitleComponent() {
        titleComponent.model.apply {
            // Own profile with gamification released gets profile_title, and own profile without
            // it gets profile_posts. Another member gets profile_other_title with their first
            // name. The back action pops navigation in every case.
            setTitle(
                when {
                    person.isCurrentUser() -> when (gamificationReleased) {
                        true -> resolveString(R.string.profile_title)
                        else -> resolveString(R.string.profile_posts)
                    }
                    else -> resolveString(R.string.profile_other_title, person.firstName)
                }
            ) {
                navigation.pop()
            }
            // Only the current user's own screen, with gamification released, switches the primary
            // left item to a drawer.
            if (person.isCurrentUser() && gamificationReleased) {
                setPrimaryLeftAsDrawer()
            }
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        val feedHeader: ContainerComponent = feedComponent.model.feedHeader
        // The header is cleared first so repeated setup passes do not stack duplicate rows.
        feedHeader.clearChildren()

        // The profile row is shown for every person and opens their member page by id.
        val otherUserHeader = NavigationButtonComponent.forProfile(
            person.fullName,
            resolveString(R.string.general_profile),
            arrayListOf<AvatarItem>(AvatarUrlItem(person.avatarUrl)),
            true
        ) {
            navigation.go("/community/member?person=${person.id}")
        }

        feedHeader.addChild(otherUserHeader).withTopMarginRes(R.dimen.margin_8)

        // Booleans are combined with and, so both sides are evaluated. The buttons below appear in
        // the order of the addChild calls: bookmarks, joined bundles, settings, group management,
        // points, help center, then the posts heading.
        if (person.isCurrentUser().and(gamificationReleased)) {
            // Displays the button only for current user
            val bookmarksButton = NavigationButtonComponent.forProfile(
                R.string.post_bookmarks_component_button,
                onClick = {
                    navigation.go("/community/bookmarks")
                }
            )
            feedHeader.addChild(bookmarksButton)

            // This checks User.current() rather than person, which matches here because this
            // branch runs only for the current user. Joined bundles appears when the user has
            // purchases or subscriptions, or has pending bundles.
            if (User.current().hasPurchasesOrSubscriptions() || User.current().hasPendingBundles()) {
                val joinedBundlesButton = NavigationButtonComponent.forProfile(
                    R.string.joined_bundles_component_button,
                    onClick = {
                        navigation.go("/community/bundles")
                    }
                )
                feedHeader.addChild(joinedBundlesButton)
            }

            val appSettingsButton = NavigationButtonComponent.forProfile(
                R.string.default_feed_settings_button,
                onClick = {
                    MainNavigator.get().goSettings()
                }
            )
            feedHeader.addChild(appSettingsButton)

            // Group management is offered only to hosts or moderators, and its title comes from
            // the current network.
            if (User.current().isHostOrModerator()) {
                val groupManagementButton = NavigationButtonComponent.forProfile(
                    Network.current().groupManagementTitle.get(this),
                    onClick = {
                        navigation.go(Nav.groupManagement)
                    }
                )
                feedHeader.addChild(groupManagementButton)
            }

            // The points entry depends on the network's own gamification setting, separate from
            // the release flags behind gamificationReleased.
            if (Network.current().isGamificationEnabled) {
                val pointsButton = NavigationButtonComponent.forProfile(
                    R.string.group_points_settings,
                    onClick = {
                        navigation.go(Nav.portoPlayer)
                    }
                )
                feedHeader.addChild(pointsButton)
            }

            feedHeader.addChild(helpCenterButton)

            val postsText = TextComponent.create(
                R.string.profile_posts,
                TextStyle.TEXT_STYLE_3_WHITE_BOLD,
                semanticStyle = TextStyle.TEXT_STYLE_3_BOLD,
                semanticTextColor = MNColor.textPrimaryColor
            ).withMarginsRes(R.dimen.margin_20, null, R.dimen.margin_36, null)

            feedHeader.addChild(postsText)
        }
        // Rendering happens once, after every child has been added.
        feedHeader.renderAndPopulate()

        setBackgroundColor(ifDarkLight(MNColor.black, MNColor.backgroundColor))
    }

    override fun getEmptySpaceAlignment(): Int {
        return 1
    }

    override val hostContext: Int get() {
        return 2
    }

    /**
     * onComplete is passed as both callbacks of the refresh, so the caller proceeds whether the
     * refresh succeeds or fails.
     */
    override fun refreshBranding(onComplete: MNAction) {
        Network.current().refresh(
            this,
            { onComplete.run() },
            { onComplete.run() }
        )
    }
}
