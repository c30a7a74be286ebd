/*
 * Holds the graph's state. It stores the owning member whose similar members fill the avatars, the
 * selected member shown in the card, the space passed to the card, and the width the graph height
 * is derived from.
 */
package com.syrino.android.features.peopleexplorer.components

import android.content.Context
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class PeopleGraphComponentModel : BaseComponentModel<PeopleGraphComponentModel>() {
    var owningMember = Person.empty()
    var width = MNDimen.SCREEN_WIDTH

    var selectedPerson = MemberData()
    var owningSpace: OwnableSpace = Network.current()

    /**
     * The width in pixels is divided by the HD aspect ratio, and toInt truncates the fraction.
     */
    fun getHeight(context: Context) = (width.get(context) / AspectRatio.HD.ratio).toInt()

    fun getSimilarMembers() = owningMember.similarMembersList

    /**
     * An empty MemberData is the "no selection" value, used both as the default and after the card
     * is closed.
     */
    fun isAnyPersonSelected() = selectedPerson.isNotEmpty()

    companion object {
        const val MIN_COUNT = 6
    }
}
