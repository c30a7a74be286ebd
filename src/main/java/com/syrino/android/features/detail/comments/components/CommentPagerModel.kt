package com.syrino.android.features.detail.comments.components

import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * State of a row that loads more comments: how deep it sits, which way it pages, and how many
 * comments are left to load.
 */
class CommentPagerModel : BaseComponentModel<CommentPagerModel>() {
    var depth: Int = 0

    var direction: Int = 0

    /**
     * Not capped here: only friendlyCount caps the text, so 150 reads "99+" while count stays 150.
     */
    var count: Int = 0

    var style: ContrastStyle = ContrastStyle.LIGHT

    /**
     * The count as the badge shows it: above 99 the badge reads "99+".
     */
    val friendlyCount: String
        get() = if (count > 99) "99+" else count.toString()
}
