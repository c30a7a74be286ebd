/*
 * Gives the conversations tab of the bottom bar its fixed view id, icon and title, each supplied
 * by a getter rather than stored per instance.
 */
package com.syrino.android.app.navigation.bottom

import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.bottomtabs.views.BottomTabView

/**
 * The tab of the user's conversations.
 */
class ChatTab(tab: TabLayout.Tab, bottomTabView: BottomTabView) : BottomNavigationTab(tab, bottomTabView)
{
    override val tabId: Int
        get() = R.id.bottom_tab_chat

    override val iconRes: Int
        get() = R.drawable.ic_bottom_tab_chat

    /**
     * fromStringRes is called again on every read of the title.
     */
    override val title: MNString
        get() = MNString.fromStringRes(R.string.bottom_tab_chat)
}
