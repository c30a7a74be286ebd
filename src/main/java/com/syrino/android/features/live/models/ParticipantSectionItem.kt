package com.syrino.android.features.live.models

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 * The heading over the participants of one role.
 */
class ParticipantSectionItem(val role: Role) : ParticipantItem {

    /**
     * The roles the participant list is grouped by, each with its heading.
     */
    enum class Role(val value: MNString) {
        SPEAKERS(MNString.fromStringRes(R.string.live_participants_section_speakers)),
        INVITEES(MNString.fromStringRes(R.string.live_participants_section_invitees)),
        VIEWERS(MNString.fromStringRes(R.string.live_participants_section_viewers)),
    }
}
