/*
 * Maps the two sort directions to the strings desc and asc.
 */
package com.syrino.android.features.search.constants

enum class SearchSortOrderType(val value: String) {
    DESCENDING("desc"),
    ASCENDING("asc")
}
