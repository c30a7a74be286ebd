/*
 * Implements the parts of OwnableSpace that do not depend on the kind of space, as computed
 * getters over one data object. Many getters add a rule on top of the raw field: a fallback URL, a
 * role worked out from flags, or a feature flag combined with a field. Feature-flag checks go
 * through spaceData, and several getters here depend on them. Display text is built as MNString,
 * to be resolved later. As a BaseObservable, it tells data-binding observers to re-read everything
 * after the tab order changes.
 */
package com.syrino.android.app.models.spaces

import androidx.databinding.BaseObservable
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.PricingType
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.space.OwnableSpaceData
import com.syrino.android.features.midetec.data.pusher.SolmeBexFeaturesReorderedData

/**
 * What networks and flex spaces share: every value is read from spaceData on each access, so
 * replacing spaceData after a fetch updates all properties at once.
 */
abstract class OwnableSpaceImpl<T : OwnableSpaceData>(
    protected var spaceData: T
) : BaseObservable(), OwnableSpace {

    /* Space */

    override val id get() = spaceData.id
    override val creatorId get() = spaceData.creatorId
    override val createdAt get() = spaceData.createdAt
    override val updatedAt get() = spaceData.updatedAt
    override val lastActivityAt get() = spaceData.lastActivityAt
    override val name get() = spaceData.name
    override val description get() = spaceData.description
    override val location get() = spaceData.location
    override val theme get() = spaceData.theme
    /**
     * A space counts as valid whenever its data is not empty, so this can change after spaceData
     * is replaced.
     */
    override val isValid get() = spaceData.isNotEmpty()

    /* Ownable space */

    override val privacy get() = spaceData.privacy

    /**
     * The strongest role the data reports; null when the current user is not a member.
     */
    override val role: UserRole?
        get() = when {
            // The order of checks sets precedence. Data with both isHost and isMember gives HOST.
            // If isMember were checked first, a host would show as CONTRIBUTOR.
            spaceData.isHost -> UserRole.HOST
            spaceData.isModerator -> UserRole.MODERATOR
            spaceData.isMember -> UserRole.CONTRIBUTOR
            else -> null
        }

    /**
     * An empty link from the server is replaced by the shared fallback template. A blank but
     * non-empty link is kept as it is.
     */
    override val ambassadorLink: MNString
        get() = MNString.fromString(spaceData.ambassadorLink.ifEmpty { OwnableSpace.AMBASSADOR_FALLBACK_TEMPLATE })
    /**
     * These three titles are fixed string resources and do not depend on spaceData.
     */
    override val ambassadorReferralsTitle: MNString
        get() = MNString.fromStringRes(R.string.ambassador_referrals_title)
    override val groupManagementTitle: MNString
        get() = MNString.fromStringRes(R.string.group_management_title)
    override val inviteTitleString: MNString
        get() = MNString.fromStringRes(R.string.invite_members_title)

    override val attributionDisplayName get() = spaceData.attributionDisplayName
    /**
     * Prefers the fixed-ratio banner. hasBackgroundImage is therefore true if either banner URL is
     * set, while isBackgroundImageFixedRatio is true only for the fixed-ratio one.
     */
    override val backgroundImageUrl: String
        get() = spaceData.backgroundImageBannerFixedRatioUrl.ifEmpty { spaceData.backgroundImageBannerUrl }
    override val brandBannerOnColorUrl get() = spaceData.brandBannerOnColorUrl
    override val brandBannerDarkModeUrl get() = spaceData.brandBannerDarkModeUrl
    override val contributorSiloName get() = spaceData.contributorSilo.name
    override val hostSiloName get() = spaceData.hostSilo.name
    override val moderatorSiloName get() = spaceData.moderatorSilo.name
    override val overrideTheme get() = spaceData.theme
    override val settingsLink get() = spaceData.settingsLink
    override val settingsMembersLink get() = spaceData.settingsMembersLink
    override val calendarLink get() = spaceData.calendarLink
    override val networkId get() = spaceData.networkId
    override val companyUrl get() = spaceData.companyUrl
    override val subtitle get() = spaceData.subtitle

    /**
     * The space's features in the order of its navigation tabs.
     */
    override val features: List<Feature<*>>
        get() = listOf<Feature<*>>(feedFeature, discoveryFeature, eventFeature, memberListFeature)
            .sortedBy { it.position }

    /**
     * Streaks use the transitional flag, while gamification as a whole uses the regular one. The
     * two are checked independently.
     */
    override val areStreaksEnabled get() = isFeatureFlagEnabled(TransitionalFeatureFlag.GAMIFICATION_STREAKS_DEVELOPMENT)
    override val isGamificationEnabled get() = isFeatureFlagEnabled(FeatureFlag.GAMIFICATION)
    /**
     * True as soon as any one of the host, moderator or contributor silos is non-empty.
     */
    override val hasCustomRoleSilos: Boolean
        get() = !spaceData.hostSilo.isEmpty() || !spaceData.moderatorSilo.isEmpty() || !spaceData.contributorSilo.isEmpty()
    override val isDiscoverable get() = spaceData.isDiscoverable
    override val headerImageUrl get() = spaceData.headerImageUrl
    override val lightAvatarUrl get() = spaceData.avatarImageUrl
    /**
     * With no dark-mode avatar, the light avatar is used, so this is empty only if both URLs are
     * empty.
     */
    override val darkAvatarUrl: String
        get() = spaceData.avatarDarkModeUrl.ifEmpty { spaceData.avatarImageUrl }
    override val memberCount get() = spaceData.memberCount
    override val hostCount get() = spaceData.hostCount
    override val isBrandBannerOnColorEnabled get() = spaceData.brandBannerOnColorUrl.isNotEmpty()
    /**
     * Needs both the flag and a URL. A dark banner URL alone is ignored while the flag is off.
     */
    override val isBrandBannerDarkModeEnabled: Boolean
        get() = isFeatureFlagEnabled(FeatureFlag.DARK_MODE_BRAND_ASSETS) && spaceData.brandBannerDarkModeUrl.isNotEmpty()
    override val hasBackgroundImage get() = backgroundImageUrl.isNotEmpty()
    override val isBackgroundImageFixedRatio get() = spaceData.backgroundImageBannerFixedRatioUrl.isNotEmpty()
    override val inviteLink get() = spaceData.inviteLink
    override val headerVideo get() = spaceData.headerVideo
    override val isExplorable get() = spaceData.isExplorable
    override val suggestedPlanBundlePlanType get() = spaceData.suggestedPlanBundlePlanType
    override val isSuggestedPlanNonpaid get() = spaceData.suggestedPlanBundlePricingType == PricingType.NONPAID
    /**
     * This is an exact, case-sensitive match on the bundle type string.
     */
    override val isSuggestedPlanBundleTypeMultiple get() = spaceData.suggestedPlanBundleType == "multiple"
    override val suggestedPlan get() = spaceData.suggestedPlan

    /**
     * A link of only whitespace counts as no link.
     */
    override fun hasEventCreationLink() = eventCreationLink.isNotBlank()
    override fun hasHeaderVideo() = !spaceData.headerVideo.isEmpty()

    override fun buildMemberCountText(): MNString =
        MNString.fromPluralStringRes(R.plurals.space_member_count, memberCount, memberCount)

    /**
     * The privacy followed by the member count, e.g. "Public · 12 members".
     */
    override fun buildInfoText(): MNString = MNString.fromConcatenation(
        MNString.fromString(privacy.replaceFirstChar { it.uppercase() }),
        MNString.fromString(INFO_SEPARATOR),
        buildMemberCountText()
    )

    /**
     * Hosts and moderators can always invite. A plain member can invite only while MEMBER_INVITES
     * is on. For example, a member with the flag off gets false, and a moderator with the flag off
     * gets true.
     */
    override fun canInvite(): Boolean =
        isHostOrModerator() || (isMember && isFeatureFlagEnabled(FeatureFlag.MEMBER_INVITES))

    override fun getHostSiloPart(siloPart: SiloData.SiloPart): String = spaceData.hostSilo.getSiloPart(siloPart)

    override fun hasSuggestedPlan() = !spaceData.suggestedPlan.isEmpty()

    /**
     * Only the feed and event features are asked to fetch tracking info. Discovery and the member
     * list are not.
     */
    override fun fetchTrackingInfoIfNeeded() {
        feedFeature.fetchTrackingInfoIfNeeded()
        eventFeature.fetchTrackingInfoIfNeeded()
    }

    /**
     * Tabs whose id is missing from positionMap keep their old position. Positions are changed in
     * place on the current spaceData, so replacing spaceData later drops them.
     */
    override fun reorderFeatureTabs(data: SolmeBexFeaturesReorderedData) {
        spaceData.navigationTabs.forEach { tab ->
            data.positionMap[tab.id]?.let { tab.position = it }
        }
        // The getters read fresh values on every access, so a single notifyChange is enough for
        // bound views to pick up the new order.
        notifyChange()
    }

    /**
     * Both flag kinds are answered by spaceData. A new fetch that replaces spaceData can therefore
     * flip every flag-based getter at once.
     */
    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag) = spaceData.isFeatureFlagEnabled(featureFlag)
    override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag) = spaceData.isFeatureFlagEnabled(featureFlag)

    companion object {
        // Placed between the capitalized privacy and the member count in buildInfoText.
        private const val INFO_SEPARATOR = " · "
    }
}
