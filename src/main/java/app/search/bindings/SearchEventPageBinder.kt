/*
 * Binds a search result event page's model into views chosen by kind: the name or space name as
 * badge titles, the body text into a text view, and otherwise the article image.
 */
package app.search.bindings

import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.extensions.load
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView

class SearchEventPageBinder(val component: SearchResultEventPageComponent, val kind: Int): (Any) -> Unit {
  override fun invoke(p1: Any) {
    when (kind) {
      0 -> (p1 as BadgeView).setTitle(component.model.name)
      // The space name is resolved by passing the component itself to get.
      1 -> (p1 as BadgeView).setTitle(component.model.spaceName.get(component))
      2 -> (p1 as CustomTextView).text = component.model.bodyText
      else -> (p1 as ShapeableImageView).load(component.model.articleImageUrl)
    }
  }
}
