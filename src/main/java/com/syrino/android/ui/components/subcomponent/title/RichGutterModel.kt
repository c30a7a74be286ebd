package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.models.strings.MNString

/**
 * A title gutter item whose title can be replaced while it shows, such as a page title that is
 * known only after loading.
 */
class RichGutterModel : BaseGutterModel<RichGutterModel>() {

    var title: MNString = MNString.EMPTY

    /**
     * A title of only whitespace counts as no title.
     */
    fun hasTitle() = title.isNotBlank()
}
