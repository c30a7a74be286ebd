/*
 * Names the drawer's two pages, each with a fixed label returned by getDebugName.
 */
package com.syrino.android.features.drawer.constants

enum class DrawerPage {
    SWITCHER_MENU,
    NETWORK_MENU;

    fun getDebugName(): String {
        return when (this) {
            SWITCHER_MENU -> "Network Switcher"
            NETWORK_MENU -> "Root Menu"
        }
    }
}
