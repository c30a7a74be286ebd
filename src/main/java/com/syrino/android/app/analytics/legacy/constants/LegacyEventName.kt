/*
 * Holds the event name strings of the legacy v1 analytics scheme as compile-time constants. Most
 * values are lowercase phrases with spaces. Each is written out as a literal rather than built
 * from another, so anything that matches on these strings needs them character for character. One
 * entry is a format template rather than a finished name.
 */
package com.syrino.android.app.analytics.legacy.constants

/**
 * # Legacy Analytics v1
 *
 * # EventName
 *
 * Legacy Analytics v1's EventName list.
 */
object LegacyEventName {
    const val CLICKED_ADD_WALLET_LINK_ON_YOUR_SETTINGS = "clicked add-wallet link on your-settings"
    const val CLICKED_DISCONNECT_WALLET_LINK_ON_YOUR_SETTINGS =
        "clicked disconnect wallet button on your-settings"

    /**
     * Shares its value with the impression object type, so the two constants are equal strings
     * even though they sit in different lists.
     */
    const val IMPRESSION = "impression"
    const val CLICKED_FEED_AD = "clicked feed advertisement"
    const val SELECT_GIF_PICKER = "select gif_picker gif"
    const val SIMILARITIES_BUTTON_CLICK = "show user profile similarities"

    const val HASHTAG_PROMPT_CLICK = "hashtag prompt click"
    const val OPEN_GIF_PICKER = "open gif_picker"
    const val ABANDON_GIF_PICKER = "abandon gif_picker"
    const val CLICK_HASHTAG = "click hashtag"
    const val OPEN_HASHTAGS_LIST = "open hashtags_list"
    const val SELECT_DROPDOWN_SUGGESTED_HASHTAG = "select dropdown suggested_hashtag"
    const val SELECT_DROPDOWN_NEUTRAL_HASHTAG = "select dropdown neutral_hashtag"
    const val SELECT_DROPDOWN_TRENDING_HASHTAG = "select dropdown trending_hashtag"
    const val SELECT_DROPDOWN_HIGHLIGHTED_HASHTAG = "select dropdown highlighted_hashtag"

    const val SHARED = "shared"
    const val INTERACT_EMBEDDED_LINK = "interact embedded link"

    /**
     * The push pair shares one string, as does the toast pair below, so these four constants hold
     * only two distinct values and an event name alone cannot tell a click from a display.
     */
    const val SPACE_CHAT_PUSH_CLICKED = "new space chat message push notification"
    const val SPACE_CHAT_PUSH_DISPLAYED = "new space chat message push notification"
    const val SPACE_CHAT_TOAST_CLICK = "new space chat message in toast notification"
    const val SPACE_CHAT_TOAST_VIEWED = "new space chat message in toast notification"

    const val CLICKED_INVITE_BUTTON_ON_MEMBER_CARD = "clicked invite button on member card"
    const val CLICKED_INVITE_BUTTON_ON_SETTINGS_FLYOUT_BAR =
        "clicked invite button on settings flyout bar"
    const val CLICKED_INVITE_BUTTON_ON_NETWORK_SETTINGS =
        "clicked invite button on network settings"
    const val CLICKED_INVITE_ICON_ON_MIGHTYBAR_MENU = "clicked invite icon on mightybar menu"
    /**
     * The recorded text names the left nav though the constant name does not, so a search by
     * string finds it under that phrase.
     */
    const val CLICKED_INVITE_LINK = "clicked invite link on left nav"
    const val CLICKED_INVITE_FROM_CONTACTS = "clicked invite from contacts"
    const val CLICKED_INVITE_VIA_FROM_INVITE_SCREEN = "clicked invite via from invite screen"
    const val CLICKED_INVITE_VIA_AT_MENTION_FROM_INVITE_SCREEN =
        "clicked invite via at mention from invite screen"
    const val CLICKED_EMAIL_FROM_INVITE_SCREEN = "clicked email from invite screen"
    const val CLICKED_SMS_FROM_INVITE_SCREEN = "clicked sms from invite screen"

    const val SUBMITTED_MEMBER_FUNNEL = "submitted member_funnel"
    const val CLICKED_MEMBER_FUNNEL = "clicked member_funnel"
    const val VIEWED_MEMBER_FUNNEL = "viewed member_funnel"

    const val SHARED_FROM_INVITE_SCREEN = "shared from invite screen"
    const val SHARED_FROM_LEVEL_DETAILS = "shared from level details"
    const val SHARED_FROM_INVITE_ACCEPTED_POPUP = "shared from invite accepted popup"

    const val USER_PROFILE_CHAT_BUTTON = "user profile chat button"

    const val CLICKED_INVITE_ACCEPTED_MODAL_SAY_HELLO_BUTTON =
        "clicked invite accepted modal say hello button"
    const val CLICKED_INVITE_ACCEPTED_MODAL_VIEW_PROFILE_BUTTON =
        "clicked invite accepted modal view profile button"

    const val CLICKED_INVITEE_WELCOME_MODAL_SAY_HELLO_BUTTON =
        "clicked invitee welcome modal say hello button"
    const val CLICKED_INVITEE_WELCOME_MODAL_DISMISS_BUTTON =
        "clicked invitee welcome modal dismiss button"
    const val CLICKED_INVITEE_WELCOME_MODAL_VIEW_PROFILE_BUTTON =
        "clicked invitee welcome modal view profile button"

    const val VIEWED_INVITE_ACCEPTED_MODAL = "viewed invite accepted modal"
    const val VIEWED_INVITEE_WELCOME_MODAL = "viewed invitee welcome modal"

    /**
     * Unlike its neighbours this value uses underscores in place of spaces, so it matches only as
     * written.
     */
    const val HASHTAG_SEARCH_SUGGESTION_CLICK = "hashtag_search_suggestion_click"

    const val CREATED_NETWORK_CREATE_FUNNEL = "created network_create_funnel"
    const val VISITED_NETWORK_CREATE_FUNNEL = "visited network_create_funnel"
    const val VIEWED_QUIZ_ATTEMPT = "viewed quiz attempt"

    /**
     * Has one %s placeholder and a capital first letter:
     * String.format(VIEWED_REWARD_LEVEL_LAYOUT_TEMPLATE, "gold") yields "Viewed gold reward level
     * layout", while using it unformatted leaves a literal %s in the name.
     */
    const val VIEWED_REWARD_LEVEL_LAYOUT_TEMPLATE = "Viewed %s reward level layout"
    const val VIEWED_POST = "viewed post"
    const val VIEWED_YOUR_SETTINGS_WEB3_WALLETS = "viewed your-setting web3 wallet"
}
