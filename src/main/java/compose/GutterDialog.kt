package compose

import com.syrino.android.ui.dialogs.compose.SmallDialog

/**
 * One gutter (button row) of a compose small dialog, holding the [dialog] it belongs to so that a click
 * on it can close that dialog.
 */
class GutterDialog(val dialog: SmallDialog)
