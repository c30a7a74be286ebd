/*
 * Two commit button forms: an icon or text.
 */
package com.syrino.android.features.content.shared

enum class CommitButtonType
{
    ICON,
    TEXT
}
