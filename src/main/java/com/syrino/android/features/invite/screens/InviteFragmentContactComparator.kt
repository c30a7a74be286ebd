package com.syrino.android.features.invite.screens

import com.syrino.android.data.json.body.ContactBody

/**
 * Orders imported phone contacts by name, ignoring case, for the contact picker of the invite
 * screen.
 */
class InviteFragmentContactComparator : Comparator<ContactBody> {
    override fun compare(first: ContactBody, second: ContactBody): Int =
        String.CASE_INSENSITIVE_ORDER.compare(first.name, second.name)
}
