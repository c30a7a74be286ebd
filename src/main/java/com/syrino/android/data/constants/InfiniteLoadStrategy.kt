package com.syrino.android.data.constants

/**
 * The directions a pageable model loads more items in as the list is scrolled.
 */
enum class InfiniteLoadStrategy
{
    // NONE loads nothing more; BOTH loads in either direction.
    NONE,
    FORWARD,
    BACKWARD,
    BOTH
}
