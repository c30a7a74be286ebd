/*
 * Holds the state the space header renders: the space, an optional text color override and the
 * live space. Assigning onlineLiveSpace sets liveSpaceDataDirty, and the component clears that
 * flag after applying live video visibility. The flag starts true, so the first populate applies
 * it.
 */
package com.syrino.android.features.feed.components.spaceheader

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.midetec.api.GreenRoom
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SpaceHeaderModel : BaseComponentModel<SpaceHeaderModel>() {

    /**
     * Defaults to the current network until setOwnableSpace replaces it.
     */
    var space: OwnableSpace = Network.current()
        private set
    var onlineLiveSpace: LiveSpace = LiveSpace.EMPTY
        set(value) {
            field = value
            liveSpaceDataDirty = true
        }
    var liveSpaceDataDirty: Boolean = true
    var overrideTextColor: MNColor? = null

    var isLeftAvatarVisible = true

    val hasOnlineLive: Boolean
        get() = onlineLiveSpace.isValid

    val showVisibilityDisclaimer: Boolean
        get() = space is GreenRoom

    /**
     * Returns this so the call can chain after the constructor, as forSpace does.
     */
    fun setOwnableSpace(space: OwnableSpace): SpaceHeaderModel {
        this.space = space
        return this
    }
}
