/*
 * Applies a badge model to a view chosen by kind. Kind 1 instead builds a new BadgeView from a
 * Context and returns it.
 */
package app.search.bindings

import android.content.Context
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.views.BadgeView

class SearchBadgeBinder(val model: BadgeModel, val kind: Int): (Any) -> Any {
  override fun invoke(p1: Any): Any {
    when (kind) {
      0 -> (p1 as BadgeView).setBadgeModel(model)
      1 -> {
        val badgeView = BadgeView(p1 as Context)
        badgeView.setBadgeModel(model)
        return badgeView
      }
      2 -> (p1 as BadgeView).setBadgeModel(model)
      else -> (p1 as BadgeView).setBadgeModel(model)
    }
    // Every kind except 1 returns Unit, so only kind 1 yields a view.
    return Unit
  }
}
