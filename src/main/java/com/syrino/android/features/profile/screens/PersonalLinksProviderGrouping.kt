/*
 * A lazy Grouping over the links: nothing is computed until an operation such as eachCount or fold
 * walks the source.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.json.EmbeddedLinkData

class PersonalLinksProviderGrouping(private val source: Iterable<EmbeddedLinkData>) : Grouping<EmbeddedLinkData, Any?> {
    override fun sourceIterator() = source.iterator()

    /**
     * Links are grouped by provider name, so links sharing a provider fall under one key.
     */
    override fun keyOf(element: EmbeddedLinkData) = element.providerName
}
