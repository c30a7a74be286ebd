package com.syrino.android.features.hashtags.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * One hashtag row: the hashtag's text (without "#") and what a tap does with "#text".
 */
class HashtagListItemModel : BaseComponentModel<HashtagListItemModel>() {
    /**
     * Holds the text without '#'. The row adds it.
     */
    var hashtagText: String = ""
    var onHashtagListItemClickedHandler: MNConsumer<String>? = null
}
