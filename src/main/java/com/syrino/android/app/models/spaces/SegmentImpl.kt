/*
 * Wraps a SegmentData record as an observable Segment whose properties read from the current data.
 * The data can be replaced by refresh, which then caches the segment. Companion factories build
 * local custom segments that have no server data behind them. Such segments are flagged by
 * isCustom so that isValid still treats them as usable.
 */
package com.syrino.android.app.models.spaces

import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.features.customfields.constants.SegmentType
import com.syrino.android.presenters.utils.SubscriptionHandler

class SegmentImpl(
    private var spaceData: SegmentData
) : BaseObservable(), Segment {

    override val type: String = "Segment"

    /**
     * Segments have no silo, so this is always the empty string value rather than a string
     * resource.
     */
    override val siloName: MNString = MNString.EMPTY

    override val id get() = spaceData.id
    override val avatarURL get() = spaceData.avatarURL
    override val title get() = spaceData.title
    /**
     * name and title both return the data's title.
     */
    override val name get() = spaceData.title
    override val description get() = spaceData.description
    override val location get() = spaceData.location
    override val theme get() = spaceData.theme
    override val segmentType get() = spaceData.segmentType

    override val updatedAt get() = spaceData.updatedAt
    override val lastActivityAt get() = spaceData.lastActivityAt
    override val createdAt get() = spaceData.createdAt
    override val creatorId get() = spaceData.creatorId
    override val memberCount get() = spaceData.memberCount

    /**
     * A custom segment counts as valid even when its data is empty, as it is for both
     * factory-built segments, which set only a title and possibly a type.
     */
    override val isValid get() = spaceData.isNotEmpty() || isCustom
    /**
     * Only the companion factories can set this. refresh replaces spaceData but leaves this flag
     * unchanged.
     */
    override var isCustom: Boolean = false
        private set

    override fun refresh(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) = NetworkPresenter.getSegment(handler, id, { data ->
        spaceData = data
        Spaces.cache(this)
        onSuccess.run()
    }, onError)

    companion object {
        fun createCustom(title: String, type: SegmentType): SegmentImpl {
            val data = SegmentData().apply {
                this.title = title
                this.segmentType = type
            }

            return SegmentImpl(data).apply {
                isCustom = true
            }
        }

        // Unlike createCustom, no segmentType is set here, so the data keeps whatever default
        // SegmentData has.
        fun createCustomMemberCategory(title: String): SegmentImpl {
            val data = SegmentData().apply {
                this.title = title
            }

            return SegmentImpl(data).apply {
                isCustom = true
            }
        }
    }
}
