package com.syrino.android.app.analytics

/**
 * The verb of an analytics event. action is sent as the event's action; pastTenseAction starts
 * the default event names, e.g. "clicked sign_up".
 */
enum class Action(val action: String, val pastTenseAction: String) {
    /**
     * Changing these strings changes the sent actions and the default event names, like "clicked
     * sign_up".
     */
    CLICK("click", "clicked"),
    VIEW("view", "viewed"),
    PLAY("play", "played"),
    COMPLETE("complete", "completed"),
    SHARE("share", "shared"),
    ENABLE("enable", "enabled"),
    DISABLE("disable", "disabled"),
}
