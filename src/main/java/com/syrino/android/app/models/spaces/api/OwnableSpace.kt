/*
 * Describes a space the current user relates to through a role, layered on Space data and feature
 * flags. Default methods work out posting, live-stream and privacy rules from the role, the feed
 * feature and the flags, and canCreate gates the edit navigation builders. EMPTY is a null object
 * whose values are all empty, false or -1. The companion resolves spaces from the Spaces cache,
 * returns EMPTY on a miss from get, and goes to the network through Space.refresh when needed.
 */
package com.syrino.android.app.models.spaces.api

import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.builders.SpaceEditNavigationBuilder
import com.syrino.android.app.navigation.builders.SpaceEditNavigationBuilder.Target
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.midetec.data.OwnableSpaceFeature
import com.syrino.android.features.midetec.data.pusher.SolmeBexFeaturesReorderedData
import com.syrino.android.presenters.utils.SubscriptionHandler

interface OwnableSpace : Space, FeatureFlagContainer {

    /**
     * Matched exactly against "public", "private", "secret" and "paid" by the isPublic to isPaid
     * checks; any other value, including EMPTY's empty string, makes all four false.
     */
    val privacy: String
    /**
     * Null means the user has no role here; isMember, isHost and isModerator all derive from it.
     */
    val role: UserRole?

    val ambassadorLink: MNString
    val ambassadorReferralsTitle: MNString
    val attributionDisplayName: String
    val backgroundImageUrl: String
    val brandBannerOnColorUrl: String
    val brandBannerDarkModeUrl: String
    val contributorSiloName: String
    val hostSiloName: String
    val moderatorSiloName: String
    val overrideTheme: ThemeData
    val settingsLink: String
    val settingsMembersLink: String
    val calendarLink: String
    override val theme: ThemeData
    val networkId: Long
    val companyUrl: String
    val subtitle: String
    val feedFeature: Feed<*>
    val discoveryFeature: Discovery<*>
    val eventFeature: Event<*>
    /**
     * Searched by isFeatureEnabled and getFeatureName through toOwnableSpaceFeature; the first
     * matching entry wins, so later duplicates are ignored.
     */
    val features: List<Feature<*>>
    val areStreaksEnabled: Boolean
    val isGamificationEnabled: Boolean
    val hasCustomRoleSilos: Boolean
    val isDiscoverable: Boolean
    val headerImageUrl: String
    val lightAvatarUrl: String
    val darkAvatarUrl: String
    val memberListFeature: MemberList<*>
    val eventCreationLink: String
    val memberCount: Int
    val hostCount: Int
    val isBrandBannerOnColorEnabled: Boolean
    val isBrandBannerDarkModeEnabled: Boolean
    val hasBackgroundImage: Boolean
    val isBackgroundImageFixedRatio: Boolean
    val inviteLink: String
    val headerVideo: HeaderVideoData
    val groupManagementTitle: MNString
    val inviteTitleString: MNString
    val isExplorable: Boolean
    val suggestedPlanBundlePlanType: String
    val isSuggestedPlanNonpaid: Boolean
    val isSuggestedPlanBundleTypeMultiple: Boolean
    val suggestedPlan: PlanData

    fun hasEventCreationLink(): Boolean
    fun hasArticleCreationLink(): Boolean
    fun hasHeaderVideo(): Boolean
    fun buildInfoText(): MNString
    fun canCreateSpace(spaceType: String?): Boolean
    fun canInvite(): Boolean
    fun buildMemberCountText(): MNString
    fun getHostSiloPart(siloPart: SiloData.SiloPart): String
    fun hasSuggestedPlan(): Boolean
    fun fetchTrackingInfoIfNeeded()
    fun reorderFeatureTabs(data: SolmeBexFeaturesReorderedData)

    /**
     * Whether the plan about page is skipped comes from the global User.current().isHost, not from
     * this space's role.
     */
    fun showSpaceAbout(
        onSuccess: MNAction = MNAction {},
        onError: MNConsumer<CommandError> = MNConsumer<CommandError> {},
    ) {
        ContentController.selectSpaceForAboutPopup(this)
            .withForceSkipPlanAboutPage(User.current().isHost)
            .withSuccessHandler(onSuccess)
            .withErrorHandler(onError)
            .go()
    }

    /**
     * scrollToBottom must be non-null, because it is unwrapped with !! before the popup is built;
     * onSuccess may be null and is passed through as is.
     */
    fun showSpaceAbout(
        onSuccess: MNAction?,
        onError: MNConsumer<CommandError>,
        onDismiss: MNConsumer<Intent>,
        scrollToBottom: Boolean?,
    ) {
        ContentController.selectSpaceForAboutPopup(this)
            .withForceSkipPlanAboutPage(User.current().isHost)
            .withScrolledToBottom(scrollToBottom!!)
            .withDismissListener(onDismiss)
            .withSuccessHandler(onSuccess)
            .withErrorHandler(onError)
            .go()
    }

    // Editors of this space, opened by go(); null where the user may not create that kind of post.
    fun editEvent() = SpaceEditNavigationBuilder(this, Target.EVENT).takeIf { canCreate("event") }
    /**
     * Articles are gated by the "article" post type, while announcements and questions below share
     * the "tip" check.
     */
    fun editContent() = SpaceEditNavigationBuilder(this, Target.ARTICLE).takeIf { canCreate("article") }
    fun editAnnouncement() = SpaceEditNavigationBuilder(this, Target.POST).takeIf { canCreate("tip") }
    fun editQuestion() = SpaceEditNavigationBuilder(this, Target.QUESTION).takeIf { canCreate("tip") }
    /**
     * Settings are never gated by canCreate, so this always returns a builder.
     */
    fun editSettings() = SpaceEditNavigationBuilder(this, Target.SETTINGS)

    /**
     * Checks run in order: no live-stream support from AppUtil, or a live already running in this
     * space, gives false before any role is read. Then a host passes, and a moderator passes only
     * with MODERATOR_LIVE_STREAM_CREATION on at network level, not space level. Contributors
     * always get false.
     */
    val canCurrentUserGoLive: Boolean
        get() {
            if (!AppUtil.hasChimeAvailable()) return false
            if (Network.current().onlineLiveSpaces.hasOnlineLive(this)) return false

            val isModeratorAndCanCreateStreams = User.current().isModerator
                    && Network.current().isFeatureFlagEnabled(FeatureFlag.MODERATOR_LIVE_STREAM_CREATION)

            return User.current().isHost || isModeratorAndCanCreateStreams
        }

    /**
     * A feature with no matching entry counts as disabled, because the null-safe chain compares
     * against true.
     */
    fun isFeatureEnabled(feature: String): Boolean {
        return features.firstOrNull {
            it.toOwnableSpaceFeature() == feature
        }?.isEnabled == true
    }

    /**
     * Falls back to OwnableSpaceFeature's default name when no entry matches, so the result is
     * never null.
     */
    fun getFeatureName(feature: String): MNString {
        return features.firstOrNull {
            it.toOwnableSpaceFeature() == feature
        }?.name ?: OwnableSpaceFeature.getDefaultName(feature)
    }

    /**
     * True if any one of the four types is creatable; this is wider than allowNativeCompose, which
     * leaves out article and event.
     */
    fun allowCompose(): Boolean {
        return canCreateAny(
            "tip",
            "article",
            "poll",
            "event"
        )
    }

    fun allowNativeCompose(): Boolean {
        return canCreateAny(
            "tip",
            "poll"
        )
    }

    /**
     * Stops at the first creatable type; an empty vararg returns false.
     */
    fun canCreateAny(vararg postTypes: String): Boolean {
        return postTypes.any { canCreate(it) }
    }

    // Events may be created even when the feed feature is disabled
    fun canCreate(postType: String?): Boolean {
        // With the feed disabled, "event" still reaches the when below, while every other type,
        // including "space_page" and null, is refused here.
        if (!feedFeature.isEnabled && postType != "event") return false

        // Because && binds tighter than ||, each of the four post types needs its space flag AND
        // either host/moderator role OR membership plus the matching MEMBER_ flag. Example: a
        // contributor with POSTS on but MEMBER_POST_CREATION off gets false for "tip", while a
        // moderator gets true. The two page types need a SolmeBex with that page feature enabled
        // plus host or moderator; prompts and introductions need only membership, and unknown
        // types give false.
        return when (postType) {
            "tip" -> {
                isFeatureFlagEnabled(FeatureFlag.POSTS)
                        && (isHostOrModerator()
                        || isMember && isFeatureFlagEnabled(FeatureFlag.MEMBER_POST_CREATION))
            }
            "article" -> {
                isFeatureFlagEnabled(FeatureFlag.ARTICLES)
                        && (isHostOrModerator()
                        || isMember && isFeatureFlagEnabled(FeatureFlag.MEMBER_ARTICLE_CREATION))
            }
            "poll" -> {
                isFeatureFlagEnabled(FeatureFlag.POLLS)
                        && (isHostOrModerator()
                        || isMember && isFeatureFlagEnabled(FeatureFlag.MEMBER_POLL_CREATION))
            }
            "event" -> {
                isFeatureFlagEnabled(FeatureFlag.EVENTS)
                        && (isHostOrModerator()
                        || isMember && isFeatureFlagEnabled(FeatureFlag.MEMBER_EVENT_CREATION))
            }
            "space_page" -> {
                (this as? SolmeBex)?.spacePageFeature?.isEnabled == true && isHostOrModerator()
            }
            "event_page" -> {
                (this as? SolmeBex)?.eventPageFeature?.isEnabled == true && isHostOrModerator()
            }
            "prompt", "introduction" -> isMember
            else -> false
        }
    }

    /**
     * These three read space-level flags only; EMPTY returns false for each.
     */
    fun isBillingAddressRequired(): Boolean {
        return isFeatureFlagEnabled(FeatureFlag.REQUIRE_MEMBER_BILLING_ADDRESS)
    }

    fun isTaxEnabled(): Boolean {
        return isFeatureFlagEnabled(FeatureFlag.TAX_ENABLED)
    }

    fun isTaxInclusive(): Boolean {
        return isFeatureFlagEnabled(FeatureFlag.TAX_INCLUSIVE)
    }

    /**
     * The comparison is exact and case-sensitive.
     */
    fun isPublic(): Boolean {
        return privacy == "public"
    }

    fun isPrivate(): Boolean {
        return privacy == "private"
    }

    fun isSecret(): Boolean {
        return privacy == "secret"
    }

    fun isPaid(): Boolean {
        return privacy == "paid"
    }

    /**
     * Any of the three roles counts as membership.
     */
    val isMember: Boolean
        get() = when (role) {
            UserRole.HOST, UserRole.MODERATOR, UserRole.CONTRIBUTOR -> true
            null -> false
        }

    val isHost: Boolean
        get() = when (role) {
            UserRole.HOST -> true
            UserRole.MODERATOR, UserRole.CONTRIBUTOR, null -> false
        }

    /**
     * With the default getters isModerator is already true for HOST, so this equals isModerator
     * unless an implementation overrides one of them.
     */
    fun isHostOrModerator(): Boolean {
        return isHost || isModerator
    }

    /**
     * Includes hosts, so checks written as isModerator also let hosts through.
     */
    val isModerator: Boolean
        get() = when (role) {
            UserRole.HOST, UserRole.MODERATOR -> true
            UserRole.CONTRIBUTOR, null -> false
        }

    /**
     * Space members come from Space.EMPTY by delegation. Every flag check returns false and the
     * role is null, so canCreate answers false for every post type, canCurrentUserGoLive is fixed
     * at false and no network or user lookup runs.
     */
    object EMPTY : OwnableSpace, Space by Space.EMPTY {
        override val privacy = String.empty()
        override val role: UserRole? = null
        override val ambassadorLink = MNString.EMPTY
        /**
         * ambassadorReferralsTitle, groupManagementTitle and inviteTitleString are chained
         * aliases, so all resolve to MNString.EMPTY.
         */
        override val ambassadorReferralsTitle = ambassadorLink
        override val attributionDisplayName = String.empty()
        override val backgroundImageUrl = String.empty()
        override val brandBannerOnColorUrl = String.empty()
        override val brandBannerDarkModeUrl = String.empty()
        override val contributorSiloName = String.empty()
        override val hostSiloName = String.empty()
        override val moderatorSiloName = String.empty()
        override val overrideTheme = ThemeData()
        override val settingsLink = String.empty()
        override val calendarLink = String.empty()
        override val settingsMembersLink = String.empty()
        /**
         * -1 marks "no network" here, as -1 does for the member and host counts below.
         */
        override val networkId = -1L
        override val companyUrl = String.empty()
        override val subtitle = String.empty()
        override val feedFeature: Feed<*> = Feed.EMPTY
        override val eventFeature: Event<*> = Event.EMPTY
        override val discoveryFeature: Discovery<*> = Discovery.EMPTY
        override val features: List<Feature<*>> = listOf()
        /**
         * Overridden as constants so they agree with the null role without running the when
         * blocks.
         */
        override val isHost = false
        override val isMember = false
        override val isModerator = false
        override val areStreaksEnabled = false
        override val isGamificationEnabled = false
        override val canCurrentUserGoLive = false
        override val hasCustomRoleSilos = false
        override val memberListFeature: MemberList<*> = MemberList.EMPTY
        override val memberCount = -1
        override val hostCount = -1
        override val isDiscoverable = false
        override val headerImageUrl = String.empty()
        override val lightAvatarUrl = String.empty()
        override val darkAvatarUrl = String.empty()
        override val eventCreationLink = String.empty()
        override val isBrandBannerOnColorEnabled = false
        override val isBrandBannerDarkModeEnabled = false
        override val hasBackgroundImage = false
        override val isBackgroundImageFixedRatio = false
        override val inviteLink = String.empty()
        override val headerVideo = HeaderVideoData()
        override val groupManagementTitle = ambassadorReferralsTitle
        override val inviteTitleString = groupManagementTitle
        override val isExplorable = false
        override val suggestedPlanBundlePlanType = String.empty()
        override val isSuggestedPlanNonpaid = false
        override val isSuggestedPlanBundleTypeMultiple = false
        override val suggestedPlan = PlanData()
        override fun hasEventCreationLink() = false
        override fun hasArticleCreationLink() = false
        override fun hasHeaderVideo() = false
        override fun isFeatureFlagEnabled(featureFlag: FeatureFlag) = false
        override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag) = false
        override fun buildInfoText() = MNString.EMPTY
        override fun canCreateSpace(spaceType: String?) = false
        override fun canInvite() = false
        override fun buildMemberCountText() = MNString.EMPTY
        override fun getHostSiloPart(siloPart: SiloData.SiloPart) = String.empty()
        override fun hasSuggestedPlan() = false
        /**
         * Both no-ops leave EMPTY unchanged, as it is a shared singleton.
         */
        override fun fetchTrackingInfoIfNeeded()  {}
        override fun reorderFeatureTabs(data: SolmeBexFeaturesReorderedData) {}
    }

    /**
     * Serves as the repository for ownable spaces, backed by the shared Spaces cache.
     */
    companion object : SpaceRepository<OwnableSpace> {

        /**
         * Built on every read from the current network link. The query keeps "&amp;" in
         * HTML-escaped form, and %24MUAT%24 is a URL-encoded placeholder left in for later
         * substitution.
         */
        val AMBASSADOR_FALLBACK_TEMPLATE: String
            get() = "${Network.current().networkLink}ambassador?from_mighty_mobile_app=1&amp;muat=%24MUAT%24"

        @JvmStatic
        override fun refresh(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<OwnableSpace>,
            onError: MNConsumer<CommandError>
        ) {
            // A cached space that fails isValid is treated as absent and fetched again by id with
            // the tokens.
            val space = get(spaceId).takeIf { it.isValid }
            if (space != null) {
                // On success the cached instance is handed back, refreshed in place, not a new
                // object.
                space.refresh(
                    handler,
                    onSuccess = { onSuccess.accept(space) },
                    onError = onError
                )
            } else {
                // The plain as cast requires the fetched space to be an OwnableSpace.
                Space.refresh(
                    handler,
                    spaceId,
                    inviteToken,
                    referralToken,
                    onSuccess = { ownableSpace: Space ->
                        onSuccess.accept(ownableSpace as OwnableSpace)
                    },
                    onError = onError
                )
            }
        }

        @JvmStatic
        override operator fun get(spaceId: Long): OwnableSpace {
            // Never returns null: a missing id or a space of another kind yields EMPTY, so callers
            // test isValid.
            return Spaces.get(spaceId) as? OwnableSpace ?: EMPTY
        }

        @JvmStatic
        override fun getOrFetch(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<OwnableSpace>,
            onError: MNConsumer<CommandError>
        ) {
            // Unlike refresh, any cached OwnableSpace is returned right away without an isValid
            // check; only a miss or a space of another kind goes to refresh.
            val space = Spaces.get(spaceId)
            if (space is OwnableSpace) {
                onSuccess.accept(space)
            } else {
                refresh(handler, spaceId, inviteToken, referralToken, onSuccess, onError)
            }
        }

    }
}
