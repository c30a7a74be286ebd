/*
 * Keeps every setting of the invite link style except the copied text's color, which it changes to
 * grey_8 or textPrimaryColor.
 */
package com.syrino.android.features.invite.components

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

open class InviteLinkClipboardFieldDarkStyle : InviteLinkClipboardFieldStyle() {
  override fun computeTextColor(theme: ThemeData): MNColor = ifDarkLight(MNColor.grey_8, MNColor.textPrimaryColor)
}
