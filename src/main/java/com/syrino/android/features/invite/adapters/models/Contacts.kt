/*
 * Holds a pageable, indexable list of ContactBody items, with factories for an empty list and for
 * a list seeded from an existing one.
 */
package com.syrino.android.features.invite.adapters.models

import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import java.util.ArrayList

class Contacts : LegacySimpleIndexablePageableModel<ContactBody>() {

  companion object {
    /**
     * Copies the elements into the new instance's items, so later changes to contactList don't
     * reach it.
     */
    fun create(contactList: ArrayList<ContactBody>): Contacts {
      return Contacts().apply {
        items.addAll(contactList)
      }
    }

    /**
     * Returns the base interface type, not Contacts.
     */
    fun empty(): LegacyIndexablePageableModel<ContactBody> = Contacts()
  }
}
