/*
 * Sets a BadgeView's title to the type data's name. The cast comes before the branch, so every
 * kind, including unlisted ones, needs a BadgeView.
 */
package app.search.bindings

import com.syrino.android.data.json.TypeData
import com.syrino.android.ui.views.BadgeView

class SearchTitleBinder(val data: TypeData, val kind: Int): (Any) -> Unit {
  override fun invoke(p1: Any) {
    val view = p1 as BadgeView
    when (kind) {
      0 -> view.setTitle(data.name)
      1 -> view.setTitle(data.name)
      2 -> view.setTitle(data.name)
      3 -> view.setTitle(data.name)
      4 -> view.setTitle(data.name)
      5 -> view.setTitle(data.name)
      else -> view.setTitle(data.name)
    }
  }
}
