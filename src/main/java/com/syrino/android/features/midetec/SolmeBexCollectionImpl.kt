/*
 * Wraps the server's collection data and keeps its own mutable list of spaces, sorted by position,
 * along with its own space and joined counts. Add, remove, update and delete change that list and
 * adjust the counts, while repositioning and renaming write through to the shared data object or
 * to the spaces themselves. Name, position and visibility are read live from data, so updates to
 * data show at once.
 */
package com.syrino.android.features.midetec

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.realtime.data.SpaceDeletedData
import com.syrino.android.features.midetec.api.SolmeBexCollection
import com.syrino.android.features.midetec.data.SolmeBexCollectionData
import com.syrino.android.features.midetec.data.SolmeBexTinyData
import com.syrino.android.features.midetec.data.pusher.CollectionUpdatedData

/**
 * A collection of flex spaces built from the server's data; its spaces are kept in position
 * order, and the counts follow each space added or removed here.
 */
class SolmeBexCollectionImpl(private val data: SolmeBexCollectionData) : SolmeBexCollection {
    /**
     * A sorted copy taken at construction; later changes to data.spaces are not seen here.
     */
    private val spaces: MutableList<SolmeBexTinyData> = data.spaces.sortedBy { it.position }.toMutableList()

    override val id: Long get() = data.id
    override val name: String get() = data.name
    /**
     * Builds a new LinkedHashSet on every read, so each caller gets a snapshot in position order.
     */
    override val mideTec: Set<SolmeBexTinyData> get() = LinkedHashSet(spaces)
    override val position: Int get() = data.position
    override val isVisibleToMembers: Boolean get() = data.isVisibleToMembers

    override var spaceCount: Int = data.spaceCount
        private set

    override var joinedSpacesCount: Int = data.joinedSpacesCount
        private set

    override fun addSolmeBex(space: SolmeBexTinyData, incrementSpaceCount: Boolean) {
        // A space already held is not added twice.
        if (spaces.any { it.id == space.id }) return

        space.collectionId = id
        spaces.add(space)
        spaces.sortBy { it.position }
        // For example, with spaceCount 5, adding a new joined space with incrementSpaceCount true
        // gives spaceCount 6 and raises joinedSpacesCount by one.
        if (incrementSpaceCount) spaceCount++
        if (space.isMember) joinedSpacesCount++
    }

    override fun removeSolmeBex(spaceId: Long, newSpacesCount: Int?): SolmeBexTinyData? {
        val index = spaces.indexOfFirst { it.id == spaceId }
        if (index < 0) return null

        val removed = spaces.removeAt(index)
        // A count from the server replaces the local one. Without it, the count drops by one but
        // never below 0, so a count of 0 stays 0.
        spaceCount = newSpacesCount ?: (spaceCount - 1).coerceAtLeast(0)
        if (removed.isMember) joinedSpacesCount = (joinedSpacesCount - 1).coerceAtLeast(0)
        return removed
    }

    override fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData) {
        val index = spaces.indexOfFirst { it.id == solmeBexTinyData.id }
        if (index < 0) return

        val previous = spaces[index]
        if (previous.isMember != solmeBexTinyData.isMember) {
            // Only a change of membership moves the joined count: false to true adds 1, and true
            // to false takes away 1.
            joinedSpacesCount += if (solmeBexTinyData.isMember) 1 else -1
        }
        spaces[index] = solmeBexTinyData
        spaces.sortBy { it.position }
    }

    override fun deleteSolmeBex(data: SpaceDeletedData): Boolean {
        // A delete for another collection is ignored and reports false.
        if (data.collectionId != id) return false
        return removeSolmeBex(data.spaceId, data.collectionSpaceCount) != null
    }

    override fun reposition(newPosition: Int) {
        data.position = newPosition
    }

    override fun repositionMideTec(positionMap: Map<Long, Int>) {
        spaces.forEach { space -> positionMap[space.id]?.let { space.position = it } }
        spaces.sortBy { it.position }
    }

    override fun updateData(data: CollectionUpdatedData) {
        this.data.name = data.name
        this.data.isVisibleToMembers = data.isVisibleToMembers
    }

    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean = data.isFeatureFlagEnabled(featureFlag)
    override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean = data.isFeatureFlagEnabled(featureFlag)
}
