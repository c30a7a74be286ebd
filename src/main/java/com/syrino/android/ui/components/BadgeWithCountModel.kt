/*
 * Holds a badge's count and title for the count badge component. Their setters are private, so
 * changes go through methods that return the model, which lets calls be chained. A count of
 * INVALID_COUNT is the default, and setInvalidCount resets to it.
 */
package com.syrino.android.ui.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A count of -1 marks that no count has been set.
 */
const val INVALID_COUNT      = -1

class BadgeWithCountModel : BaseComponentModel<BadgeWithCountModel>() {
  var count: Int = INVALID_COUNT
    private set
  var title: MNString = MNString.EMPTY
    private set

  fun setCount(count: Int): BadgeWithCountModel {
    this.count = count
    return this
  }

  fun setInvalidCount(): BadgeWithCountModel {
    count = INVALID_COUNT
    return this
  }

  fun setTitle(title: MNString): BadgeWithCountModel {
    this.title = title
    return this
  }

  fun setTitle(title: String): BadgeWithCountModel {
    // Wraps the plain text in an MNString, so both overloads end up storing the same type.
    setTitle(MNString.fromString(title))

    return this
  }
}
