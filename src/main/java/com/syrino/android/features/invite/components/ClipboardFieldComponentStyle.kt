/*
 * Supplies the text, icon, success message and colors that ClipboardFieldComponent reads. The
 * colors are computed from a ThemeData argument.
 */
package com.syrino.android.features.invite.components

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ThemeData

interface ClipboardFieldComponentStyle {
  val copyButtonText: MNString
  /**
   * Null means the component sets no icon.
   */
  val copyButtonIcon: Int?
  val successMessage: MNString
  fun computeCopyButtonTextColor(theme: ThemeData): MNColor
  fun computeCopyButtonIconColor(theme: ThemeData): MNColor
  fun computeTextColor(theme: ThemeData): MNColor
}
