/*
 * Enumerates deep link states: uninitialized, ready, parsing, and three busy variants.
 */
package com.syrino.android.data.constants

enum class DeepLinkState
{
    UNINITIALIZED,
    READY,
    PARSING,
    BUSY,
    BUSY_DEFERRED,
    BUSY_SESSION
}
