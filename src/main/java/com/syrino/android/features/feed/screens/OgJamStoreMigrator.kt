package com.syrino.android.features.feed.screens

import com.syrino.android.features.webui.WebUiNavigator

/**
 * Opens the current network's widget settings in the web UI, where old widgets are moved over.
 */
object OgJamStoreMigrator {
    /**
     * The segment under the network's settings in the web UI.
     */
    private const val WIDGETS_PATH = "widgets"

    @JvmStatic
    fun openWebUi() {
        WebUiNavigator.inNetwork().settingsPath(WIDGETS_PATH).show()
    }
}
