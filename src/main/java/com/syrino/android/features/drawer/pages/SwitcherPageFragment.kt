/*
 * Drawer page built from AppConfig.savedNetworksList. It adds one menu item per saved network,
 * showing the network's name and light avatar and tagged with its id. Each item's click goes to a
 * SwitcherNetworkConsumer for that network.
 */
package com.syrino.android.features.drawer.pages

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.features.drawer.DrawerHost
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.MenuItemModel
import drawer.coroutines.SwitcherNetworkConsumer

/**
 * The drawer page that lists the user's saved networks; tapping one switches to it.
 */
class SwitcherPageFragment : BasePageFragment()
{
    var isBusy = false
    var isSwitching = false
    @JvmField var isSwitchDialogShown = false

    lateinit var networksSection: ContainerComponent
        private set

    override fun onSetupComponents()
    {
        networksSection = ContainerComponent.create()
        // The list is read only while components are set up, so a network saved later appears only
        // after the page is built again. An empty list gives an empty section.
        AppConfig.savedNetworksList.forEach { network ->
            networksSection.addChild(MenuItemComponent(MenuItemModel().apply {
                title = network.name
                leftAvatar = network.lightAvatarUrl
                setDataTag(network.id)
                @Suppress("UNCHECKED_CAST")
                onClickHandler = SwitcherNetworkConsumer(this@SwitcherPageFragment, network, 0) as MNConsumer<MenuItemModel>
            }))
        }
        addBodyComponent(networksSection)
    }

    companion object
    {
        fun newInstance(host: DrawerHost): SwitcherPageFragment =
            SwitcherPageFragment().apply { drawerHost = host }
    }
}
