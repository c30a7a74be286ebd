/*
 * Holds the data that CommentReplyComponent renders: avatar URL, text, contrast style and depth.
 * Every setter returns this, so configuration chains in one expression. The properties have
 * private setters, so changes go through these methods. Defaults are an empty URL, MNString.EMPTY,
 * LIGHT and depth 0.
 */
package com.syrino.android.features.detail.comments.components

import androidx.annotation.StringRes

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class CommentReplyModel : BaseComponentModel<CommentReplyModel>() {
    var avatarUrl: String = ""
        private set

    var text: MNString = MNString.EMPTY
        private set

    var style = ContrastStyle.LIGHT
        private set
    var depth: Int = 0
        private set

    fun setAvatarUrl(url: String): CommentReplyModel {
        this.avatarUrl = url
        return this
    }

    /**
     * Copies the avatar URL from User.current() at call time. A later change to the current user
     * is not picked up unless this is called again.
     */
    fun setCurrentUserAvatar(): CommentReplyModel {
        return setAvatarUrl(User.current().avatarUrl)
    }

    fun setDepth(value: Int): CommentReplyModel {
        this.depth = value
        return this
    }

    fun setStyle(value: ContrastStyle): CommentReplyModel {
        this.style = value
        return this
    }

    fun setText(value: MNString): CommentReplyModel {
        this.text = value
        return this
    }

    /**
     * The String and string-resource overloads convert their input to MNString and delegate to
     * setText(MNString), so text is always stored in one form.
     */
    fun setText(value: String): CommentReplyModel {
        val mnString = MNString.fromString(value)
        return setText(mnString)
    }

    fun setText(@StringRes stringId: Int): CommentReplyModel {
        val mnString = MNString.fromStringRes(stringId)
        return setText(mnString)
    }
}
