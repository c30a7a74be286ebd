/*
 * Names four screen transitions, each mapped by animation to a fixed integer code.
 */
package com.syrino.android.app.navigation

enum class ScreenTransition
{
    REPLACE,
    REPLACE_FADE,
    FORWARD,
    BACKWARD;

    val animation: Int
        get() = when (this)
        {
            REPLACE -> 0
            REPLACE_FADE -> 4
            FORWARD -> 1
            BACKWARD -> 2
        }
}
