/*
 * Holds the badges and tap handler that the badge list component reads. Changes to the list appear
 * on screen only at the component's next populate.
 */
package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.setAll
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class BadgeListModel : BaseComponentModel<BadgeListModel>() {
  /**
   * A val, so callers and the component all share this one list instance and change it in place.
   */
  val badges: MutableList<BadgeModel> = ArrayList()
  var onBadgeClickHandler : MNConsumer<BadgeModel>? = null

  fun addBadge(badge: BadgeModel) {
    badges.add(badge)
  }

  fun setBadges(newBadges: List<BadgeModel>) {
    badges.setAll(newBadges)
  }

  fun clearBadges() {
    badges.clear()
  }

  fun hasBadges(): Boolean = badges.isNotEmpty()
}
