/*
 * Holds the screen names of the legacy v1 analytics scheme as compile-time constants whose values
 * are Title Case words separated by spaces, unlike most values in the other legacy lists.
 */
package com.syrino.android.app.analytics.legacy.constants

/**
 * # Legacy Analytics v1
 *
 * # Screen
 *
 * Legacy Analytics v1's Screen list.
 */
object LegacyScreen {
    const val ARTICLE_DETAIL = "Article Detail"
    const val CHAT = "Chat"
    const val COMPOSE = "Compose"
    const val EMAIL_LOGIN = "Email Login"
    const val EMAIL_SIGN_UP = "Email Sign Up"
    const val EMAIL_VERIFICATION = "Email Verification"
    const val FACE_DISCOVERY = "Face Discovery"
    const val FEED = "Feed"
    const val FILTERED_FEED = "Filtered Feed"
    const val INTRODUCTION_DETAIL = "Introduction Detail"
    const val LOCATION_PICKER = "Location Picker"
    const val LOGIN = "Login"
    const val NOTIFICATION = "Notification"
    const val PROFILE = "Profile"
    const val PROFILE_ACTIVITY = "Profile Activity"
    const val PROFILE_EDITOR = "Profile Editor"
    const val PROFILE_INTRODUCTION = "Profile Introduction"
    const val PROFILE_MEMBERS = "Profile Members"
    /**
     * The value is plural, Profile Notifications, while the constant name is singular, so matching
     * by text needs the plural form.
     */
    const val PROFILE_NOTIFICATION = "Profile Notifications"
    const val SEARCH = "Search"
    const val SETTINGS = "Settings"
    const val SETTINGS_ACCOUNT = "Settings Account"
    const val SETTINGS_NOTIFICATIONS = "Settings Notifications"
    const val SETTINGS_CHAT = "Settings Chat"
    /**
     * The lowercase "and" inside the value is part of the exact string.
     */
    const val SETTINGS_FEEDBACK_AND_INFO = "Settings Feedback and Info"
    const val TIP_DETAIL = "Tip Detail"
    const val WEB_UI = "Web UI"
    const val WELCOME = "Welcome"
    const val USER_INFO = "User Info"
    const val USER_PASSWORD = "User Password"
    const val POLL_DETAIL = "Poll Detail"
}
