/*
 * Holds the link editor's state: editor action and focus callbacks, an error flag, and the
 * resolved link, which counts as present only when it is not empty.
 */
package com.syrino.android.features.profile.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class LinkEditModel : BaseComponentModel<LinkEditModel>() {

  var onEditorActionListener: MNConsumer<Int>? = null
  var onEditorFocusListener: MNConsumer<Boolean>? = null
  var hasError: Boolean = false
  var resolvedLink: EmbeddedLinkData = EmbeddedLinkData()

  //region Properties
  val hasResolvedLink: Boolean
    get() = resolvedLink.isNotEmpty()
}
