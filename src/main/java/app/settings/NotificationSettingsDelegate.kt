/*
 * Binds each notification setting into a reusable settings switch row. Label, description, current
 * value and id are copied into the row's model, the model is marked dirty, a click handler is
 * attached and the row is rendered. isForViewType returns true for every item, so this delegate
 * claims all of them.
 */
package app.settings

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.syrino.android.R
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.extensions.inflate
import com.syrino.android.features.settings.adapters.SettingsNotificationsListItemAdapter.BodyAdapter.BodyViewHolder
import com.syrino.android.features.settings.components.SettingsSwitchModel
import app.actions.DispatchConsumer
import com.syrino.android.app.callbacks.MNConsumer

class NotificationSettingsDelegate : AbsListItemAdapterDelegate<NotificationSettingsData, NotificationSettingsData, BodyViewHolder>() {

    public override fun isForViewType(item: NotificationSettingsData, items: MutableList<NotificationSettingsData>, position: Int): Boolean {
        return true
    }

    public override fun onBindViewHolder(item: NotificationSettingsData, holder: BodyViewHolder, payloads: MutableList<Any>) {
        val model = holder.component.getModel()
        model.setTitle(item.label)
        model.setDescription(item.description)
        model.setToggled(item.value)
        model.setDataTag(item.id)
        model.markDirty()
        // The handler is replaced on each bind with the current item and holder, so a recycled row
        // does not keep the handler from its earlier item. The cast to
        // MNConsumer<SettingsSwitchModel> is unchecked.
        holder.component.getModel().onClickHandler = DispatchConsumer(item, holder, 24) as MNConsumer<SettingsSwitchModel>
        // Rendering comes last, after every setter and the handler, so the row is drawn from the
        // fully updated model.
        holder.component.renderAndPopulate()
    }

    public override fun onCreateViewHolder(parent: ViewGroup): BodyViewHolder {
        return BodyViewHolder(parent.inflate(R.layout.settings_switch_item))
    }
}
