/*
 * Wraps an updated SolmeBexCollection as a SolmeBexCollectionEvent; equality compares the wrapped
 * collection.
 */
package com.syrino.android.features.midetec.api

data class SolmeBexCollectionUpdatedEvent(
    val collection: SolmeBexCollection
) : SolmeBexCollectionEvent
