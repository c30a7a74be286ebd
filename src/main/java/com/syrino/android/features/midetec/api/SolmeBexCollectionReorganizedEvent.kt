/*
 * Carries a collection id and a Long-to-Int position map, the shape repositionMideTec takes.
 */
package com.syrino.android.features.midetec.api

data class SolmeBexCollectionReorganizedEvent(
    val collectionId: Long,
    val positionMap: Map<Long, Int>
): SolmeBexCollectionEvent
