/*
 * Holds the JSON shape of a space that users can own, join and moderate, bound by Gson through the
 * key named on each field, on top of the common fields inherited from SpaceData. A key missing
 * from the payload leaves its field at the initializer, so most fields read as empty strings,
 * fixed counts or fresh nested objects rather than null. The enabled_features map is the one piece
 * of state the two feature-flag lookups share, and both read it through the getOrFallback
 * extension. Whether the object was filled at all is still judged by the inherited id check.
 */
package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.data.constants.PricingType
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.extensions.getOrFallback
import com.syrino.android.features.midetec.data.FeatureTabData
import kotlin.jvm.JvmField

/**
 * Inherits isEmpty and copy from SpaceData without overriding either, so emptiness still depends
 * only on the base id.
 */
open class OwnableSpaceData : SpaceData(), FeatureFlagContainer {
    /**
     * Counts default to 0 when absent, unlike bundleCount below which starts at -1, so a 0 here
     * cannot tell a missing key from a real zero.
     */
    @SerializedName("host_count")                                       @JvmField var hostCount: Int = 0
    @SerializedName("discoverable")                                     @JvmField var isDiscoverable: Boolean = false
    @SerializedName("explorable")                                       @JvmField var isExplorable: Boolean = false
    @SerializedName("is_host")                                          @JvmField var isHost: Boolean = false
    @SerializedName("is_member")                                        @JvmField var isMember: Boolean = false
    @SerializedName("is_moderator")                                     @JvmField var isModerator: Boolean = false
    @SerializedName("is_public")                                        @JvmField var isPublic: Boolean = false
    @SerializedName("member_count")                                     @JvmField var memberCount: Int = 0
    @SerializedName("moderator_count")                                  @JvmField var moderatorCount: Int = 0
    /**
     * Nullable, unlike most fields here, so callers must handle null when the key is absent or
     * null in the payload.
     */
    @SerializedName("suggested_plan_bundle_pricing_type")               @JvmField var suggestedPlanBundlePricingType: PricingType? = null
    @SerializedName("subtitle")                                         @JvmField var subtitle: String = ""
    @SerializedName("company_url")                                      @JvmField var companyUrl: String = ""
    /**
     * A -1 default marks that no network_id was received, the same sentinel style as the base
     * class id.
     */
    @SerializedName("network_id")                                       @JvmField var networkId: Long = -1L
    /**
     * Defaults to the literal "public" when absent while isPublic defaults to false; the two come
     * from separate keys and nothing here keeps them in step.
     */
    @SerializedName("privacy")                                          @JvmField var privacy: String = "public"
    @SerializedName("avatar_url")                                       @JvmField var avatarImageUrl: String = ""
    @SerializedName("avatar_dark_mode_url")                             @JvmField var avatarDarkModeUrl: String = ""
    @SerializedName("header_image_url")                                 @JvmField var headerImageUrl: String = ""
    /**
     * Nested objects start as fresh instances, so reading their fields needs no null check when
     * the key is missing.
     */
    @SerializedName("header_video")                                     @JvmField var headerVideo: HeaderVideoData = HeaderVideoData()
    /**
     * String keys mapped to Booleans from enabled_features; this map is the only source both
     * isFeatureFlagEnabled overloads consult.
     */
    @SerializedName("enabled_features")                                 @JvmField var enabledFeatures: MutableMap<String, Boolean> = mutableMapOf()
    @SerializedName("navigation_tabs")                                  @JvmField var navigationTabs: List<FeatureTabData> = listOf()
    @SerializedName("invite_link")                                      @JvmField var inviteLink: String = ""
    @SerializedName("ambassador_link")                                  @JvmField var ambassadorLink: String = ""
    @SerializedName("chat_link")                                        @JvmField var chatLink: String = ""
    @SerializedName("settings_link")                                    @JvmField var settingsLink: String = ""
    @SerializedName("settings_members_link")                            @JvmField var settingsMembersLink: String = ""
    @SerializedName("event_settings_link")                              @JvmField var eventSettingsLink: String = ""
    @SerializedName("event_instance_settings_link")                     @JvmField var eventInstanceSettingsLink: String = ""
    /**
     * Starts at -1 so an absent bundle_count reads differently from a received zero.
     */
    @SerializedName("bundle_count")                                     @JvmField var bundleCount: Int = -1
    @SerializedName("suggested_plan")                                   @JvmField var suggestedPlan: PlanData = PlanData()
    @SerializedName("suggested_plan_bundle_type")                       @JvmField var suggestedPlanBundleType: String = ""
    @SerializedName("suggested_plan_bundle_plan_type")                  @JvmField var suggestedPlanBundlePlanType: String = ""
    @SerializedName("suggested_plan_bundle_pitch")                      @JvmField var suggestedPlanBundlePitch: String = ""
    @SerializedName("calendar_link")                                    @JvmField var calendarLink: String = ""
    @SerializedName("brand_banner_on_color_url")                                   var brandBannerOnColorUrl: String = ""
    @SerializedName("brand_banner_dark_mode_url")                                  var brandBannerDarkModeUrl: String = ""
    @SerializedName("background_image_banner_url")                                 var backgroundImageBannerUrl: String = ""
    @SerializedName("background_image_banner_fixed_ratio_url")                     var backgroundImageBannerFixedRatioUrl: String = ""
    @SerializedName("host_silo")                                                   var hostSilo: SiloData = SiloData()
    @SerializedName("moderator_silo")                                              var moderatorSilo: SiloData = SiloData()
    @SerializedName("contributor_silo")                                            var contributorSilo: SiloData = SiloData()
    @SerializedName("attribution_display_name")                                    var attributionDisplayName: String = ""
    @SerializedName("attribution_display_name_with_counts")                        var attributionDisplayNameWithCounts: String = ""

    /**
     * The answer is whatever getOrFallback yields for this flag against enabledFeatures, including
     * the case where the map has no entry for it.
     */
    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean = enabledFeatures.getOrFallback(featureFlag)
    /**
     * Same map and lookup for the transitional flag type, so both kinds of flag share one set of
     * entries.
     */
    override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean = enabledFeatures.getOrFallback(featureFlag)
}
