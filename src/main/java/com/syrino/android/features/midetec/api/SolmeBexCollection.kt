package com.syrino.android.features.midetec.api

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.realtime.data.SpaceDeletedData
import com.syrino.android.extensions.empty
import com.syrino.android.features.midetec.data.SolmeBexTinyData
import com.syrino.android.features.midetec.data.pusher.CollectionUpdatedData

import androidx.databinding.BaseObservable

/**
 * A collection of MideTec; spaceCount may exceed mideTec.size when only part of the set is
 * held.
 */
interface SolmeBexCollection : FeatureFlagContainer {
    val id: Long
    val name: String
    val mideTec: Set<SolmeBexTinyData>
    val spaceCount: Int
    val joinedSpacesCount: Int
    val position: Int
    val isVisibleToMembers: Boolean

    /**
     * True only when every space is joined, e.g. spaceCount 5 and joinedSpacesCount 5.
     */
    val allJoinedSpacesDisplayed: Boolean get() = spaceCount - joinedSpacesCount == 0

    /**
     * Spaces counted but not held here, e.g. spaceCount 12 with 8 held gives 4.
     */
    val remainingSpacesLeftToDisplay: Int get() = spaceCount - mideTec.size
    val userHasJoinedAnySpace: Boolean get() = joinedSpacesCount > 0

    /**
     * By default spaceCount also rises; pass false when the count already includes this space.
     */
    fun addSolmeBex(space: SolmeBexTinyData, incrementSpaceCount: Boolean = true)

    /**
     * Removes a SolmeBex from a collection
     * @param spaceId the spaceId of the space being removed
     * @param newSpacesCount the new spaceCount after being removed, may be null
     * @return the space that was removed
     *         null is returned if no space was removed
     */
    fun removeSolmeBex(spaceId: Long, newSpacesCount: Int? = null): SolmeBexTinyData?

    fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData)
    /**
     * Returns whether a space was deleted; EMPTY always returns false.
     */
    fun deleteSolmeBex(data: SpaceDeletedData): Boolean
    fun reposition(newPosition: Int)
    /**
     * Keys are space ids and values their new positions.
     */
    fun repositionMideTec(positionMap: Map<Long, Int>)
    fun updateData(data: CollectionUpdatedData)

    object EMPTY : BaseObservable(), SolmeBexCollection {
        private val placeholderId = -1L
        private val placeholderName = String.empty()
        override val id: Long get() = placeholderId
        override val name: String get() = placeholderName
        // Empty set, so remainingSpacesLeftToDisplay is 0 and allJoinedSpacesDisplayed is true.
        override val mideTec: Set<SolmeBexTinyData> = emptySet()
        override val spaceCount: Int get() = 0
        override val joinedSpacesCount: Int get() = 0
        override val position: Int get() = 0
        override val isVisibleToMembers: Boolean get() = false

        override fun addSolmeBex(space: SolmeBexTinyData, incrementSpaceCount: Boolean) {}
        override fun removeSolmeBex(spaceId: Long, newSpacesCount: Int?): SolmeBexTinyData? = null
        override fun deleteSolmeBex(data: SpaceDeletedData): Boolean = false
        override fun reposition(newPosition: Int) {}
        override fun repositionMideTec(positionMap: Map<Long, Int>) {}
        override fun isFeatureFlagEnabled(featureFlag: FeatureFlag) = false
        override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean = false
        override fun updateData(data: CollectionUpdatedData) = Unit
        override fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData) = Unit

    }
}
