package com.syrino.android.ui.fragments.constants

/**
 * The kind of screen a fragment or activity belongs to. Navigating to a fragment whose context is
 * not [NONE] and differs from the current activity's switches the activity first.
 */
enum class ScreenContext
{
    // A fragment in this context never switches the activity.
    NONE,
    MAIN,
    MEDIA,
    LIVE
}
