/*
 * Lists the object and target kinds that analytics events can name, each with the string kept in
 * type. The event models in this package take these as objectType, and the share model also takes
 * one as targetType. Most values are snake_case, but the two finance values are slash-separated
 * paths, so code that matches or splits on type must allow for the slashes.
 */
package com.syrino.android.app.analytics

enum class ObjectType(val type: String) {
    MEMBER_FUNNEL("member_funnel"),
    FINANCE_PAYMENTS_BUNDLE("finance/payments/bundle"),
    FINANCE_PAYMENTS_PLAN("finance/payments/plan"),
    POPUP("popup"),
    BUTTON("button"),
    INVOICE_LINK("invoice_link"),
    MODAL("modal"),
    NETWORK("network"),
    VIDEO_PLAYER("video_player"),
    ASSET("asset"),
    SPACE("space"),
    USER("user"),
    SEGMENT("segment"),
    SHARE("share"),
    POST("post"),
    GLOBAL_FEED("global_feed"),
    GLOBAL_EVENTS("global_events"),
    GLOBAL_MEMBERS("global_members"),
    GLOBAL_DISCOVERY("global_discovery"),
    FLEX_SPACE_COLLECTION("flex_space_collection"),
    SPACE_WITHOUT_INDICATOR("space_without_indicator"),
    SPACE_WITH_INDICATOR("space_with_indicator"),
    COLLECTION_SEE_MORE("collection_see_more"),
    COLLECTION_CREATE_SPACE("collection_create_space"),
    COLLECTION_EXPLORE("collection_explore"),
    LINK_ITEM("link_item"),
    QUICK_CREATE_SPACE("quick_create_space"),
    QUICK_CREATE_COLLECTION("quick_create_collection"),
    NETWORK_DETAILS("network_details"),
    NETWORK_SETTINGS("network_settings"),
    PERSONAL_SETTINGS("personal_settings"),
    GO_LIVE("go_live")
}
