/*
 * Adapts a PostCard for the action bar. Counts and cheered or commented flags read through to
 * postCardModel on each access and are not cached. postCardModel is lateinit, so setFeedCardModel
 * must run before any of them are read. It also applies the post's theme context.
 */
package com.syrino.android.features.feed.components

import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ActionBarModel : BaseComponentModel<ActionBarModel>() {
    lateinit var postCardModel: PostCard
    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY
    var style: ContrastStyle = ContrastStyle.LIGHT

    val cheerCount: Int get() = postCardModel.cheerCount
    fun hasCheered(): Boolean = postCardModel.hasCurrentUserCheered
    fun hasCommented(): Boolean = postCardModel.hasCurrentUserCommented
    val commentCount: Int get() = postCardModel.commentCount
    /**
     * Only the exact string "processing" counts. Any other status, including null, gives false.
     */
    val isPostProcessing: Boolean get() = postCardModel.postStatus == "processing"

    fun setFeedCardModel(postCardModel: PostCard) = apply {
        this.postCardModel = postCardModel
        setThemeContext(postCardModel.contextTheme)
    }
}
