/*
 * Holds one card's state: the current LiveSpace, the mute and collapsed flags, and a dirty flag
 * that GlobalLiveItemComponent reads to decide whether to reload the video. The component clears
 * that flag after use. Collapse toggles also go to an optional handler, which the gallery sets to
 * refresh every item.
 */
package com.syrino.android.features.live.components

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.CollapsibleAdjustableModel
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model for data to be binded to the Global Live item
 */
@StabilityInferred(parameters = 0)
class GlobalLiveItemModel: BaseComponentModel<GlobalLiveItemModel>(),
                           CollapsibleAdjustableModel {

    /**
     * Starts as LiveSpace.EMPTY.
     */
    var liveSpace: LiveSpace = LiveSpace.EMPTY
        set(value) {
            // Urls are compared before the field is replaced. A new LiveSpace with the same url
            // but a new attendance count leaves the flag unchanged, while any url change sets it.
            if (field.url != value.url) liveSpaceDataDirty = true
            field = value
        }

    private var onToggleCollapsedHandler: MNConsumer<Boolean>? = null

    var isMuted = true

    var liveSpaceDataDirty = false

    fun setOnToggleCollapsedHandler(handler: MNConsumer<Boolean>) {
        onToggleCollapsedHandler = handler
    }

    override var isCollapsed: Boolean
        get() = collapsed
        set(collapsed) {
            this.collapsed = collapsed
        }

    override fun toggleCollapsed(collapsed: Boolean) {
        // super runs first, so the collapsed state is updated before the handler reacts; with no
        // handler set, only super runs.
        super.toggleCollapsed(collapsed)
        onToggleCollapsedHandler?.accept(collapsed)
    }

    private var collapsed = false
    /**
     * True when the live space has at least one viewer.
     */
    val hasAvatars get() = !liveSpace.viewers.isEmpty()

    val height get() = getItemHeight(isCollapsed)

    companion object {
        // Shared by item and gallery models: collapsed uses super_giant_gap, expanded uses
        // giant_carousel_height.
        fun getItemHeight(isCollapsed: Boolean) = MNDimen.fromDimensionRes(
            if (isCollapsed) R.dimen.super_giant_gap else R.dimen.giant_carousel_height)
    }
}
