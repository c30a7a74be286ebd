/*
 * Abstract model for a selectable member row, holding the member's data, a selection flag, the
 * avatar update-tracking mode and a multi-select flag.
 */
package com.syrino.android.ui.components

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo.base.BaseComponentModel

abstract class SelectableMemberModel : BaseComponentModel<SelectableMemberModel>()
{
    var isSelected = false
    var memberData = PersonThinData()
    var updateTrackingMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.ALL_STATUS
    var isMultiSelectEnabled = false

    /**
     * Runs the base copy first, then takes the source's member, enabled state, selection and
     * tracking mode; memberData is assigned by reference, so both models share one object.
     */
    override fun copy(source: SelectableMemberModel)
    {
        super.copy(source)
        this.memberData = source.memberData
        markEnabled(source.isEnabled())
        this.isSelected = source.isSelected
        this.updateTrackingMode = source.updateTrackingMode
    }
}
