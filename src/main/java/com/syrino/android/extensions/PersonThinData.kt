/*
 * Builds a person's attribution label from their membership role, taking the role's silo name from
 * a space that defaults to Network.current(). When the person's segment title is non-blank, the
 * label combines the role name with that title. The deprecated fallback variants go back to the
 * default space when the given one is not valid.
 */
package com.syrino.android.extensions

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.presenters.utils.Log

fun PersonThinData.getAttributionTitle(spaceContext: OwnableSpace = Network.current()): MNString {
    val roleSiloName = getRoleSiloName(spaceContext)
    return when {
        // The role silo name and the non-blank segment title are both passed to
        // component_by_format.
        hasDisplayField() -> MNString.fromStringRes(R.string.component_by_format, roleSiloName, segment.title)
        else -> roleSiloName
    }
}

@Deprecated(
    message = "Tech Debt. Temporary/incomplete solution.",
    replaceWith = ReplaceWith(expression = "getAttributionTitle(spaceContext = ownableSpace)")
)
fun PersonThinData.getAttributionTitleWithFallback(spaceContext: OwnableSpace = Network.current()): MNString {
    return when {
        // An invalid space is swapped for the default Network.current() through a call without
        // arguments.
        spaceContext.isNotValid() -> getAttributionTitle()
        else -> getAttributionTitle(spaceContext)
    }
}

fun PersonThinData.getRoleSiloName(spaceContext: OwnableSpace = Network.current()): MNString {
    val name = when (membership.role) {
        UserRole.HOST -> spaceContext.hostSiloName
        UserRole.MODERATOR -> spaceContext.moderatorSiloName
        UserRole.CONTRIBUTOR -> spaceContext.contributorSiloName
        // A null role is reported to the server and then shown as a contributor, so the label is
        // never left empty.
        null -> {
            Log.toServer(Log.Label.UNEXPECTED_FAULT, "Unexpected null role for PersonThinData")
            spaceContext.contributorSiloName
        }
    }

    return MNString.fromString(name)
}

fun PersonThinData.hasDisplayField(): Boolean = segment.title.isNotBlank()

@Deprecated(
    message = "Tech Debt. Temporary/incomplete solution.",
    replaceWith = ReplaceWith(expression = "getAttributionTitle(spaceContext = ownableSpace)")
)
fun PersonThinData.getAttributionTitleWithFallback(spaceId: Long): MNString {
    // The space is looked up by id, and the validity check in the overload decides whether it is
    // used.
    return getAttributionTitleWithFallback(OwnableSpace.get(spaceId))
}
