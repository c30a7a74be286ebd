/*
 * Carries the SolmeBexCollection object itself, not an id, as a SolmeBexCollectionEvent.
 */
package com.syrino.android.features.midetec.api

data class SolmeBexCollectionDeletedEvent(
    val collection: SolmeBexCollection
) : SolmeBexCollectionEvent
