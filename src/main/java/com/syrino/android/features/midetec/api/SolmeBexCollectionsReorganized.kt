/*
 * Carries a Long-to-Int position map without a collection id, unlike
 * SolmeBexCollectionReorganizedEvent.
 */
package com.syrino.android.features.midetec.api

data class SolmeBexCollectionsReorganized(
    val positionMap: Map<Long, Int>
) : SolmeBexCollectionEvent
