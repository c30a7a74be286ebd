/*
 * Holds the mutable state that ProgressButtonComponent draws: texts, image URL, progress, right
 * icon and the reset-progress options. Most setters return the model for chaining. The has*
 * queries turn raw values into visibility decisions, with blank strings, a progress of 0 and an
 * icon id of 0 all meaning "absent".
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ProgressButtonModel : BaseComponentModel<ProgressButtonModel>() {

    var title: MNString = MNString.EMPTY

    var subTitle: MNString = MNString.EMPTY

    /**
     * Not clamped. hasProgress treats any value of 0 or below as no progress.
     */
    var progress: Int = 0

    var shouldShowProgressBar: Boolean = false

    var isResetProgressOn: Boolean = false
        /**
         * The private setter means only setResetProgressOn changes this flag.
         */
        private set

    var onResetProgressHandler: MNAction? = null

    var resetProgressDialogTitle: MNString = MNString.EMPTY

    var resetProgressDialogMessage: MNString = MNString.EMPTY

    /**
     * 0 means no icon. Only setRightIconLock, setRightIconArrow and clearRightIcon change it.
     */
    var rightIconResId: Int = 0
        private set

    /**
     * Read-only access to the private flag that setHasVideoIcon sets.
     */
    val hasVideoIcon get() = videoIcon

    fun hasTitle() = title.isNotBlank()

    fun hasSubTitle() = subTitle.isNotBlank()

    /**
     * Both conditions must hold. For example, a progress of 40 with shouldShowProgressBar false
     * still returns false.
     */
    fun hasProgress() = progress > 0 && shouldShowProgressBar

    fun hasRightIcon() = rightIconResId != 0

    var imageUrl: String = ""

    private var videoIcon = false

    fun hasImage() = imageUrl.isNotBlank()

    fun setTitle(string: MNString) = apply { this.title = string }

    fun setTitle(string: String) = apply { this.title = MNString.fromString(string) }

    fun setTitle(@StringRes stringId: Int) = apply { this.title = MNString.fromStringRes(stringId) }

    fun setSubTitle(string: MNString) = apply { this.subTitle = string }

    fun setSubTitle(string: String) = apply { this.subTitle = MNString.fromString(string) }

    fun setSubTitle(@StringRes stringId: Int) = apply { this.subTitle = MNString.fromStringRes(stringId) }

    fun setRightIconLock() = apply { rightIconResId = R.drawable.ic_lock_grey_18dp }

    fun setRightIconArrow() = apply { rightIconResId = R.drawable.ic_arrow_forward_24 }

    /**
     * Unlike the other setters, this returns Unit, so it cannot be chained.
     */
    fun clearRightIcon() {
        rightIconResId = 0
    }

    fun setHasVideoIcon(visible: Boolean) = apply { this.videoIcon = visible }

    fun setShouldShowProgressBar(shouldShowProgressBar: Boolean) = apply {
        this.shouldShowProgressBar = shouldShowProgressBar
    }

    fun setProgress(percent: Int) = apply {
        this.progress = percent
    }

    fun setResetProgressOn(isResetProgressOn: Boolean) = apply {
        this.isResetProgressOn = isResetProgressOn
    }

    fun setOnResetProgressHandler(handler: MNAction) = apply {
        this.onResetProgressHandler = handler
    }

    fun setResetProgressDialogTitle(title: MNString) = apply {
        this.resetProgressDialogTitle = title
    }

    fun setResetProgressDialogMessage(message: MNString) = apply {
        this.resetProgressDialogMessage = message
    }

    fun setImageUrl(imageUrl: String) = apply { this.imageUrl = imageUrl }

}
