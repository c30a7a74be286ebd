package com.syrino.android.features.search.constants

/** Enum for the search sort types */
enum class SearchSortType(val value: String) {

    /**
     * The value string is what gets sent as the sort key.
     */
    RELEVANCE("relevance"),

    CREATED_AT("created_at")
}
