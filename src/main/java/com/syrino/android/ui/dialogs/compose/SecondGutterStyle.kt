package com.syrino.android.ui.dialogs.compose

/**
 * How the right-hand gutter button of a [SmallDialog] is drawn: as the secondary choice like the
 * left one, as the primary choice, or as a destructive one.
 */
enum class SecondGutterStyle
{
    // Secondary is the default used by GutterActions.
    Secondary,
    Primary,
    Destructive
}
