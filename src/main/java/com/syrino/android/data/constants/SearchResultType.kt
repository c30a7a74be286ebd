/*
 * Defines Int codes for the kinds of rows in a search result list, grouped into numeric bands by
 * the block comments, and turns a code into a readable label for debugging. The @IntDef with
 * SOURCE retention lets lint flag any Int marked @SearchResultType that is given another value. At
 * runtime the codes are plain Ints and nothing checks them. A new code must be added both to the
 * @IntDef list and to the when in toDebugString, or lint rejects it and its label falls back to
 * "Unknown".
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef

@IntDef(
    SearchResultType.UNKNOWN,
    SearchResultType.LOADING,
    SearchResultType.SEARCH_RESULT_HEADER,
    SearchResultType.NETWORK,
    SearchResultType.FLEX_SPACE,
    SearchResultType.SEGMENT,
    SearchResultType.LIVE_SPACE,

    SearchResultType.SIMPLE_POST,
    SearchResultType.POLL,
    SearchResultType.ARTICLE,
    SearchResultType.EVENT,
    SearchResultType.SUGGESTION,
    SearchResultType.SPACE_PAGE,
    SearchResultType.EVENT_PAGE,
    SearchResultType.COMMENT,
    SearchResultType.BUNDLE,
    SearchResultType.EXTERNAL_BUNDLE,

    SearchResultType.MEMBER,
    SearchResultType.GALLERY,

    SearchResultType.APP_LINK
)
@Retention(AnnotationRetention.SOURCE)
annotation class SearchResultType
{
    companion object
    {
        /**
         * HEADER: 0-20
         */
        const val UNKNOWN = 0
        const val LOADING = 1
        const val SEARCH_RESULT_HEADER = 2

        /**
         * SPACE INFO: 20-30
         */
        const val NETWORK = 20
        const val FLEX_SPACE = 21
        const val SEGMENT = 22
        const val LIVE_SPACE = 23

        /**
         * POSTS: 30-40
         */
        const val SIMPLE_POST = 30
        const val POLL = 31
        const val ARTICLE = 32
        const val EVENT = 33
        const val SUGGESTION = 34
        const val SPACE_PAGE = 35
        const val EVENT_PAGE = 36

        /**
         * INTERACTABLES: 40-50
         */
        const val COMMENT = 40

        const val BUNDLE = 50
        const val EXTERNAL_BUNDLE = 51

        /**
         * PROFILES: 60-70
         */
        const val MEMBER = 60

        /**
         * GALLERY: 70-78
         */
        const val GALLERY = 70

        /**
         * OTHER: 80-90
         */
        const val APP_LINK = 80

        // Maps a code to a fixed English label by exact match. Any Int not listed, such as 99,
        // takes the else branch, so it and UNKNOWN (0) both return "Unknown" and cannot be told
        // apart from the output.
        fun toDebugString(type: Int): String
        {
            return when (type)
            {
                UNKNOWN ->                  "Unknown"
                LOADING ->                  "Loading Placeholder"
                SEARCH_RESULT_HEADER ->     "Search Result Header"

                // Space Info
                NETWORK ->                  "Network"
                FLEX_SPACE ->               "SolmeBex"
                SEGMENT ->                  "Segment"
                LIVE_SPACE ->               "Live Space"

                // Posts
                SIMPLE_POST ->              "Post"
                POLL ->                     "Poll"
                ARTICLE ->                  "Article"
                EVENT ->                    "Event"
                SUGGESTION ->               "Suggestion"
                SPACE_PAGE ->               "Space Page"
                EVENT_PAGE ->               "Event Page"

                // Each branch matches a distinct constant, so the order of COMMENT, MEMBER and
                // GALLERY ahead of the bundle codes does not change any result.
                COMMENT ->                  "Comment"
                MEMBER ->                   "Member"
                GALLERY ->                  "Gallery"

                BUNDLE -> "Bundle"
                EXTERNAL_BUNDLE -> "External Bundle"

                // Other
                APP_LINK ->                 "App Link"

                else ->                     "Unknown"
            }
        }
    }
}
