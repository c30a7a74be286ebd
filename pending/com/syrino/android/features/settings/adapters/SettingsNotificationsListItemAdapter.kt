package com.syrino.android.features.settings.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.settings.NotificationSettingsDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment

/**
 * The spaces' notification switches of the notification settings list; each row is a switch.
 */
class SettingsNotificationsListItemAdapter(
    val fragment: SettingsNotificationsListFragment,
) : ListDelegationAdapter<MutableList<NotificationSettingsData>>(NotificationSettingsDelegate())
{
    init
    {
        items = mutableListOf()
    }

    class BodyAdapter
    {
        /**
         * A row holding a switch component bound to the row's view.
         */
        class BodyViewHolder(view: View) : RecyclerView.ViewHolder(view)
        {
            val component: SettingsSwitchComponent = SettingsSwitchComponent(SettingsSwitchModel()).attachRootView(view)
        }
    }
}
