package com.syrino.android.ui.screens

/**
 * What a [PlaceholderFragment] shows: a text label or a spinner.
 */
enum class PlaceholderType
{
    LABEL,
    SPINNER
}
