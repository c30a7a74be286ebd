/*
 * Sets the default clipboard field style, showing the copy link label, the copy link icon and the
 * link copied message. The button's text and icon colors come from the theme's link and icon
 * colors.
 */
package com.syrino.android.features.invite.components

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

open class InviteLinkClipboardFieldStyle : ClipboardFieldComponentStyle {
  override val copyButtonText: MNString = MNString.fromStringRes(R.string.copy_link)
  /**
   * Declared non-null Int, narrowing the interface's Int?, so the button always gets this icon.
   */
  override val copyButtonIcon: Int = R.drawable.ic_copy_link
  override val successMessage: MNString = MNString.fromStringRes(R.string.invite_link_copied)

  override fun computeCopyButtonTextColor(theme: ThemeData): MNColor = ifDarkLight(theme.linkColor, theme.textLinkColor)
  override fun computeCopyButtonIconColor(theme: ThemeData): MNColor = ifDarkLight(theme.linkColor, theme.iconThemeColor)
  /**
   * Subclasses such as the dark variant override only this color.
   */
  override fun computeTextColor(theme: ThemeData): MNColor = ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor)

}
