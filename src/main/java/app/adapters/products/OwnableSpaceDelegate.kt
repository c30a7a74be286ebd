/*
 * Supplies an adapter delegate that shows OwnableSpace items as product-list body rows. Binding
 * fills the row's model from the space and marks it dirty.
 */
package app.adapters.products

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.extensions.inflate
import com.syrino.android.features.payments.adapters.ProductListItemAdapter.BodyAdapter.BodyViewHolder

class OwnableSpaceDelegate : AbsListItemAdapterDelegate<OwnableSpace, OwnableSpace, BodyViewHolder>() {

  /**
   * Returning true claims every item at every position, so this delegate matches any OwnableSpace
   * it is asked about.
   */
  override fun isForViewType(item: OwnableSpace, items: MutableList<OwnableSpace>, position: Int): Boolean {
    return true
  }

  override fun onCreateViewHolder(parent: ViewGroup): BodyViewHolder {
    return BodyViewHolder(parent.inflate(R.layout.component_product_list_item_body))
  }

  override fun onBindViewHolder(item: OwnableSpace, holder: BodyViewHolder, payloads: MutableList<Any>) {
    // Payloads are ignored, so even partial updates reload the whole model from the item.
    holder.component.model.updateFromSpace(item).markDirty()
  }
}
