/*
 * Holds the action strings of the legacy v1 analytics scheme as lowercase snake_case compile-time
 * constants, which are inlined where used, so a changed value takes effect only in code recompiled
 * against it.
 */
package com.syrino.android.app.analytics.legacy.constants

/**
 * # Legacy Analytics v1
 *
 * # Action
 *
 * Legacy Analytics v1's Action list.
 */
object LegacyAction {
    const val BUTTON_PRESSED = "button_pressed"
    const val CLICK = "click"
    const val CLOSE = "close"
    const val CREATE = "create"
    const val CREATE_ANSWER = "create_answer"
    const val CREATE_COMMENT = "create_comment"
    const val CREATE_INTRODUCTION = "create_introduction"
    const val CREATE_MESSAGE = "create_message"
    const val CREATE_TIP = "create_tip"
    const val OPEN = "open"
    const val READ = "read"
    const val SCROLL = "scroll"
    const val SHOWED_CLOWN_CARD = "showed_clown_card"
    const val SUBMIT = "submit"
    const val SWIPE = "swipe"
    const val USER_FOLLOW = "user_follow"
    const val VIEW = "view"
    const val VISIT = "visit"
}
