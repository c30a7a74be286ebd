/*
 * Wraps a created SolmeBexCollection as a SolmeBexCollectionEvent; equality compares the wrapped
 * collection.
 */
package com.syrino.android.features.midetec.api

data class SolmeBexCollectionCreatedEvent(
    val collection: SolmeBexCollection
) : SolmeBexCollectionEvent
