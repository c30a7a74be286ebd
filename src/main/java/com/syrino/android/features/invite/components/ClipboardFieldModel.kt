/*
 * Holds the mutable state that ClipboardFieldComponent reads. By default the text is empty, which
 * makes copying a no-op, the callback is an empty action, and the invite link style applies.
 */
package com.syrino.android.features.invite.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A model for the clipboard field component
 */
class ClipboardFieldModel : BaseComponentModel<ClipboardFieldModel>() {
  var textToCopy: String = String.empty()
  var onAfterCopied: MNAction = RxUtil.getEmptyAction()
  /**
   * Passes two colors to ifDarkLight, one for each theme mode.
   */
  var fieldBackgroundColor: MNColor = ifDarkLight(MNColor.grey_8, MNColor.fillColor)
  var componentStyle: ClipboardFieldComponentStyle = InviteLinkClipboardFieldStyle()
}
