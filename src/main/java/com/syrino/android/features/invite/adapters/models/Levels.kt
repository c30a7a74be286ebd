/*
 * Holds a pageable, indexable list of AmbassadorLevel items, built empty or from a copied list.
 */
package com.syrino.android.features.invite.adapters.models

import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.features.invite.data.AmbassadorLevel
import java.util.ArrayList

class Levels : LegacySimpleIndexablePageableModel<AmbassadorLevel>() {
  companion object {
    fun create(levelList: ArrayList<AmbassadorLevel>): Levels {
      return Levels().apply {
        items.addAll(levelList)
      }
    }

    /**
     * Returns Levels, not the base interface type.
     */
    fun empty() = Levels()
  }
}
