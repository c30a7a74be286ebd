/*
 * Declares three card style values, ending the entries with a semicolon before an empty body.
 */
package com.syrino.android.features.detail.constants

enum class PostNavigationCardStyle {
    UNLOCKED,
    LOCKED,
    LAST,
    ;
}
