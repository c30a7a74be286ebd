package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.AmbassadorProgramData
import com.syrino.android.data.json.SSOData
import com.syrino.android.data.json.webui.InAppDomainData
import com.syrino.android.features.customfields.json.CustomFieldThinData
import kotlin.jvm.JvmField

class NetworkData(
): OwnableSpaceData() {
    /**
     * Flag indicating that this space has bundles.
     */
    @SerializedName("has_bundles")
    var hasBundles: Boolean = false

    /**
     * Flag indicating that this space has visible external free bundles.
     */
    @SerializedName("has_visible_external_free_bundles")
    var hasFreeBundles: Boolean = false

    /**
     * Flag indicating if the space has private custom fields.
     */
    @SerializedName("has_private_custom_fields")
    var hasPrivateCustomFields: Boolean = false

    /**
     * Flag for if a space has SSO enabled.
     */
    @SerializedName("sso_enabled")
    var ssoEnabled: Boolean = false

    /**
     * Flag indicating if support is enabled.
     */
    @SerializedName("support_enabled")
    var supportEnabled: Boolean = false

    /**
     * Flag indicating if top members are enabled.
     */
    @SerializedName("top_members_enabled")
    var topMembersEnabled: Boolean = false

    /*
    * The network slug
     */
    @SerializedName("slug")
    var slug: String = ""

    /**
     * This is no longer used on Android
     */
    @SerializedName("stripe_api_key")
    @Deprecated("Stripe is no longer used on Android")
    var stripePublishableKey: String = ""

    /*
     * Network Purpose
     */
    @SerializedName("purpose")
    var purpose: String = ""

    /*
     * Badge Custom Field ID
     */
    @SerializedName("badge_custom_field_id")
    var badgeCustomFieldId: Long = -1

    /*
     * Primary Custom Field
     */
    @SerializedName("primary_custom_field")
    var primaryCustomField: CustomFieldThinData = CustomFieldThinData()

    /*
     * Hero Image URL
     */
    @JvmField
    @SerializedName("hero_image_url")
    var heroImageUrl: String = ""

    /*
     * Space Channel Name
     */
    @SerializedName("channel_name")
    var channelName: String = ""

    /*
     * Presence Channel Name
     */
    @SerializedName("presence_channel_name")
    var presenceChannelName: String = ""

    /*
   * Space Analytics Key
    */
    @SerializedName("customer_analytics_key")
    var customerAnalyticsKey: String = ""

    /*
   * Space Adwords Id
    */
    @SerializedName("adwords_register_conversion_id")
    var adwordsConversionId: String = ""

    /*
   * Space Adwords Label
    */
    @SerializedName("adwords_register_conversion_label")
    var adwordsConversionLabel: String = ""

    /*
   * Single Sign-on provider info
    */
    @SerializedName("sso_provider")
    var ssoProvider = SSOData()

    /*
   * Hint to display for password strength indicator
   */
    @SerializedName("password_strength_hint")
    var passwordStrengthHint: String = ""

    /**
     * List of domains that requires website to be opened in an in-app browser
     */
    @SerializedName("in_app_browser_domains")
    var inAppDomains: List<InAppDomainData> = emptyList()

    /**
     * Custom links in network
     */
    @SerializedName("space_links")
    var customLinks: List<CustomLinkData> = emptyList()

    /**
     * Space Ambassador Program Info
     */
    @SerializedName("ambassador_program")
    var ambassadorProgram: AmbassadorProgramData = AmbassadorProgramData()

    /**
     * Flag to indicate if the space is allowed to upgrade its billing plan.
     */
    @SerializedName("can_upgrade_billing_plan")
    var canUpgradeBillingPlan: Boolean = false

    /*
    * Custom support menu item title
     */
    @SerializedName("custom_support_title")
    var customSupportTitle: String = ""

    /*
    * Custom support menu item url
     */
    @SerializedName("custom_support_link")
    var customSupportLink: String = ""

    /*
    * Community route
     */
    @SerializedName("community_link")
    var communityLink: String = ""

    /**
     * Space settings add space link
     * Route that allows managers to create a new flex space from the manager settings page.
     */
    @SerializedName("settings_add_space_link")
    var solmeBexCreationLink: String = ""

    /**
     * Article Creation Link
     */
    @SerializedName("article_creation_link")
    var articleCreationLink: String = ""

    /**
     * Article Edit Link
     */
    @SerializedName("article_edit_link")
    var articleEditLink: String = ""

    /**
     * Event Creation Link
     */
    @SerializedName("event_creation_link")
    var eventCreationLink: String = ""

    /**
     * Event Edit Link
     */
    @SerializedName("event_edit_link")
    var eventEditLink: String = ""

    /**
     * Event Instance Edit Link
     */
    @SerializedName("event_instance_edit_link")
    var eventInstanceEditLink: String = ""

    /*
    * Course Edit Link
     */
    @SerializedName("coursework_edit_link")
    var courseWorkEditLink: String = ""

    /**
     * Manager Settings Link
     * Route that navigates managers to the billing overview.
     */
    @SerializedName("settings_billing_overview_link")
    var billingUpgradeLink: String = ""

    /**
     * Manage Zoom Link
     */
    @SerializedName("manage_zoom_link")
    var manageZoomLink: String = ""

    /**
     * External privacy policy name
     */
    @SerializedName("external_policy_name")
    var externalPolicyName: String = ""

    /**
     * External privacy policy url
     */
    @SerializedName("external_policy_url")
    var externalPolicyUrl: String = ""
}
