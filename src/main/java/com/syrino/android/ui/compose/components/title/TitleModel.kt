package com.syrino.android.ui.compose.components.title

/**
 * Model used to configure a Title element.
 *
 * @param hasDivider If a divider is present in the component
 */
data class TitleModel(
    val hasDivider: Boolean = false,
    val colorStyle: ColorStyle = ColorStyle.DARK,
)
