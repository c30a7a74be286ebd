/*
 * Holds the settings TruncatableHtmlComposite reads: a nullable truncation height resource (null
 * skips the truncation check), the html, the button label and its click callback.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class TruncatableHtmlModel : BaseComponentModel<TruncatableHtmlModel>() {
    var truncationHeightRes: Int? = null
    var onMoreClickListener: () -> Unit = {}
    var html: String = ""
    var seeMoreText: MNString = MNString.fromStringRes(R.string.common_see_more)
}
