/*
 * Holds the object id strings of the legacy v1 analytics scheme as compile-time constants. Each
 * value is written out in full and none is built from another, so related ids such as a form and
 * its add-wallet link change only when edited one by one. Most values are snake_case, but several
 * mix in hyphens, and an exact comparison sees every character.
 */
package com.syrino.android.app.analytics.legacy.constants

/**
 * # Legacy Analytics v1
 *
 * # Object ID
 *
 * Legacy Analytics v1's Object ID list.
 */
object LegacyObjectId {
    const val SIGN_UP_EMAIL = "sign_up_email"
    const val SIGN_UP_NAMES = "sign_up_names"
    const val SIGN_UP_CHOOSE_PLAN = "sign_up_choose_plan"
    const val COMMENT = "comment"
    const val QUICK_POST = "quick_post"
    const val SEARCH = "search"
    const val MEMBER_CARD_INVITE_BUTTON = "member_card_invite_button"
    /**
     * The value mixes underscores and hyphens, sign_up_choose-plan-pay-button, and does not follow
     * the constant name, so it has to be kept exactly as written.
     */
    const val SIGN_UP_PLAN_PAY = "sign_up_choose-plan-pay-button"
    const val INVITE_EMAIL = "invite_email"
    const val INVITE_SMS = "invite_sms"
    const val INVITE_FROM_CONTACTS = "invite_from_contacts"
    const val USER_PROFILE = "user_profile"
    const val VIEWED_INVITE_ACCEPTED_MODAL = "viewed_invite_accepted_modal"
    const val CLICKED_INVITE_WELCOME_VIEW_PROFILE = "clicked_invite_welcome_view_profile"
    const val CLICKED_INVITE_WELCOME_SAY_HELLO = "clicked_invite_welcome_say_hello"
    const val VIEWED_INVITEE_WELCOME_MODAL = "viewed_invitee_welcome_modal"
    const val CLICKED_INVITEE_WELCOME_DISMISS = "clicked_invitee_welcome_dismiss"
    /**
     * Each constant here carries its own string. An event built with one records only that
     * object id.
     */
    const val CLICKED_INVITEE_WELCOME_VIEW_PROFILE = "clicked_invitee_welcome_view_profile"
    const val CLICKED_INVITEE_WELCOME_SAY_HELLO = "clicked_invitee_welcome_say_hello"
    const val INVITE_VIA_AT_MENTION = "invite_via_at_mention"
    const val INVITE_VIA = "invite_via"
    const val SIGN_UP_TOKEN_GATED_FORM = "sign_up_token_gated_form"
    const val SIGN_UP_TOKEN_GATED_FORM_INTERNAL = "sign_up_token_gated_form_internal"
    const val SIGN_UP_CARD_FORM = "sign_up_card_form"
    /**
     * Equal to LegacyObjectType.CHAT, just as COMMENT above equals LegacyObjectType.COMMENT; a
     * bare string cannot tell which list it came from.
     */
    const val CHAT = "chat"

    const val SETTINGS_USER_WEB3_WALLETS = "settings-user-web3-wallets"
    const val ADD_WALLET = "add-wallet"
    const val DISCONNECT_BUTTON = "disconnect-button"

    const val NETWORK_CREATE_NAME = "network_create_name"
    const val NETWORK_CREATE_CATEGORIES = "network_create_categories"
    const val NETWORK_CREATE_CREATED = "network_create_created"

    const val BUNDLE_BUY_CRYPTO_WALLET_FORM = "bundle_buy_crypto_wallet_form"
    /**
     * Spelled as the form id plus the suffix _add-wallet-link, giving
     * bundle_buy_crypto_wallet_form_add-wallet-link; the internal form below follows the same
     * pattern, and renaming a form id leaves these derived strings unchanged.
     */
    const val BUNDLE_BUY_CRYPTO_WALLET_FORM_ADD_WALLET_LINK =
        "bundle_buy_crypto_wallet_form_add-wallet-link"
    const val BUNDLE_BUY_CRYPTO_WALLET_FORM_GO_TO_CONFIRMATION_SCREEN =
        "bundle_buy_crypto_wallet_form_go_to_confirmation_screen"

    const val BUNDLE_BUY_CRYPTO_WALLET_FORM_INTERNAL = "bundle_buy_crypto_wallet_form_internal"
    const val BUNDLE_BUY_CRYPTO_WALLET_FORM_INTERNAL_ADD_WALLET_LINK =
        "bundle_buy_crypto_wallet_form_internal_add-wallet-link"
    const val BUNDLE_BUY_CRYPTO_WALLET_FORM_INTERNAL_GO_TO_CONFIRMATION_SCREEN =
        "bundle_buy_crypto_wallet_form_internal_go_to_confirmation_screen"
}
