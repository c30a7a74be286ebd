package com.syrino.android.features.feed.screens

import com.syrino.android.features.settings.fragments.SettingsRootFragment

/**
 * Opens the app-level screens reached from the member's own profile feed.
 */
class MainNavigator private constructor() {

    /** Shows the app settings. */
    fun goSettings() {
        // A new settings fragment is made on each call.
        SettingsRootFragment().show()
    }

    companion object {
        /**
         * A single instance is made with the class, and get() always returns it. The private
         * constructor allows no other.
         */
        private val instance = MainNavigator()

        @JvmStatic
        fun get(): MainNavigator = instance
    }
}
