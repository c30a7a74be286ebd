package com.syrino.android.app.analytics

import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * Where an analytics event comes from, handed on to the screens and components it opens.
 */
class AnalyticsContext() : Serializable {

    /**
     * This is empty, never null, when no context was passed in.
     */
    var screenName: String = ""

    /**
     * Takes the context the fragment was opened with, from its "analytics_context" argument; a
     * fragment opened without one gets an empty screen name.
     */
    constructor(fragment: Fragment) : this() {
        (fragment.arguments?.getSerializable("analytics_context") as? AnalyticsContext)?.let {
            // Only the screen name is copied; this object is new, not the one stored in the
            // arguments.
            screenName = it.screenName
        }
    }
}
