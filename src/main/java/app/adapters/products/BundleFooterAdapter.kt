/*
 * Shows a single price footer row in a RecyclerView, filled from the bundle given at construction.
 * The view holder and layout are shared with the product list's footer.
 */
package app.adapters.products

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.extensions.inflate
import com.syrino.android.features.payments.adapters.ProductListItemAdapter.FooterAdapter.FooterViewHolder

class BundleFooterAdapter(
  private val bundleData: BundleThinData
) : RecyclerView.Adapter<FooterViewHolder>() {

  /**
   * There is always exactly one footer row, whatever the bundle contains.
   */
  override fun getItemCount() = 1

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    FooterViewHolder(parent.inflate(R.layout.component_product_list_item_price))

  override fun onBindViewHolder(holder: FooterViewHolder, position: Int) {
    with(holder) {
      // Each bind rebuilds the model from the same bundle using the row's context, then marks the
      // model dirty.
      component.model.updateFromBundle(itemView.context, bundleData).markDirty()
    }
  }
}
