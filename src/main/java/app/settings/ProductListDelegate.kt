/*
 * Binds each owned space into a settings row that shows its light avatar and its name, then
 * renders the row. isForViewType returns true for every item, and this bind sets no click handler.
 */
package app.settings

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.inflate
import com.syrino.android.features.settings.adapters.SettingsProductListItemAdapter.BodyAdapter.BodyViewHolder
import com.syrino.android.ui.components.NavigationButtonModel

class ProductListDelegate : AbsListItemAdapterDelegate<OwnableSpace, OwnableSpace, BodyViewHolder>() {

    public override fun isForViewType(item: OwnableSpace, items: MutableList<OwnableSpace>, position: Int): Boolean {
        return true
    }

    public override fun onBindViewHolder(item: OwnableSpace, holder: BodyViewHolder, payloads: MutableList<Any>) {
        val model = holder.component.getModel()
        // A new one-item list is built on each bind by wrapping lightAvatarUrl in an
        // AvatarUrlItem, so every row shows exactly one avatar.
        model.setAvatars(arrayListOf<AvatarItem>(AvatarUrlItem(item.lightAvatarUrl)))
        model.setTitle(item.name)
        model.markDirty()
        holder.component.renderAndPopulate()
    }

    public override fun onCreateViewHolder(parent: ViewGroup): BodyViewHolder {
        // Inflates the same settings_item layout as the purchase list.
        return BodyViewHolder(parent.inflate(R.layout.settings_item))
    }

}
