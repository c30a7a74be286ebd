/*
 * Binds each settings purchase into a settings row. It sets the avatars, a title resolved with the
 * row's context and a past-due badge when needed, attaches a click handler, and then renders the
 * row. isForViewType returns true for every item.
 */
package app.settings

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.syrino.android.R
import com.syrino.android.extensions.inflate
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.NavigationButtonModel
import app.actions.DispatchConsumer
import com.syrino.android.app.callbacks.MNConsumer

class PurchaseListDelegate : AbsListItemAdapterDelegate<SettingsPurchase, SettingsPurchase, BodyViewHolder>() {

    public override fun isForViewType(item: SettingsPurchase, items: MutableList<SettingsPurchase>, position: Int): Boolean {
        return true
    }

    public override fun onBindViewHolder(item: SettingsPurchase, holder: BodyViewHolder, payloads: MutableList<Any>) {
        val model = holder.component.getModel()
        model.setAvatars(item.avatars)
        // The title is resolved against the item view's context at bind time and may wrap to at
        // most two lines.
        model.setTitle(item.title.get(holder.itemView.context))
        model.titleMaxLines = 2
        if (item.isPastDue) {
            model.setBadge(BadgeModel.createSettingsPastDueBadge())
        } else {
            // Clearing is needed because a recycled holder may still carry the badge from a
            // past-due purchase bound earlier.
            model.clearBadge()
        }
        model.markDirty()
        // Here the holder is passed before the item, with code 25. The handler is replaced on
        // every bind.
        holder.component.getModel().onClickHandler = DispatchConsumer(holder, item, 25) as MNConsumer<NavigationButtonModel>
        holder.component.renderAndPopulate()
    }

    public override fun onCreateViewHolder(parent: ViewGroup): BodyViewHolder {
        return BodyViewHolder(parent.inflate(R.layout.settings_item))
    }

}
