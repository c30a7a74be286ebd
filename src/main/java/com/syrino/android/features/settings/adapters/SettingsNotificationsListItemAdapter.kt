/*
 * Backs the notification settings list. View types, holder creation and binding are all handed to
 * an AdapterDelegatesManager that holds a single NotificationSettingsDelegate. The adapter owns
 * only the mutable items list. Nothing here calls a notify method, so whoever changes items must
 * notify the adapter.
 */
package com.syrino.android.features.settings.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.settings.NotificationSettingsDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment

/**
 * The spaces' notification switches of the notification settings list; each row is a switch.
 */
class SettingsNotificationsListItemAdapter(
    val fragment: SettingsNotificationsListFragment,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * Every delegate call below reads this whole list, with the given position as an index into
     * it.
     */
    val items: MutableList<NotificationSettingsData> = mutableListOf()

    /**
     * The manager asks its delegates which one handles the item at a position. This one is the
     * only delegate registered, so it must accept every item placed in items.
     */
    private val delegates = AdapterDelegatesManager<List<NotificationSettingsData>>(NotificationSettingsDelegate())

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = delegates.getItemViewType(items, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        delegates.onBindViewHolder(items, position, holder)
    }

    /**
     * Only a namespace for the row holder; it keeps no state.
     */
    class BodyAdapter
    {
        /**
         * A row holding a switch component bound to the row's view.
         */
        class BodyViewHolder(view: View) : RecyclerView.ViewHolder(view)
        {
            /**
             * Each holder builds its switch component once, with a fresh SettingsSwitchModel, and
             * attaches it to the row's root view. A recycled row reuses the same component when
             * bound again.
             */
            val component: SettingsSwitchComponent = SettingsSwitchComponent(SettingsSwitchModel()).attachRootView(view)
        }
    }
}
