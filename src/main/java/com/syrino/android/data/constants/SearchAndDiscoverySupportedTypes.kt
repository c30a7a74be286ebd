package com.syrino.android.data.constants

/**
 * The result types a search asks the server for, by the names the server uses.
 */
enum class SearchAndDiscoverySupportedTypes(val value: String)
{
    /**
     * The server sees value, not the enum name, so renaming a constant changes nothing sent.
     */
    MEMBERS("members"),
    POSTS("posts"),
    EVENTS("events"),
    SEGMENTS("segments"),
    COMMENTS("comments"),
    COURSEWORK("coursework"),
    FLEX_SPACES("flex_spaces"),
    BADGES("badges")
}
