package com.syrino.android.ui.views

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.PresenceData
import com.syrino.android.extensions.updateConstraints

/**
 * Registered with Presence while an [AvatarView] tracks presence; shows or hides the avatar's
 * presence indicator when the presence of the avatar's member changes.
 */
class AvatarPresenceCallback(private val avatarView: AvatarView) : MNConsumer<PresenceData>
{
    override fun acceptThrows(data: PresenceData)
    {
        // Ignores updates about any member other than the avatar's own.
        if (data.id != avatarView.model.id) return

        // Posted, so the constraints change on the view's UI thread whatever thread delivered the
        // update.
        avatarView.post { avatarView.updateConstraints(AvatarViewHandler(avatarView, 2)) }
    }
}
