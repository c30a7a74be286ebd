/*
 * Carries the content of a settings label row: title and label texts, optional left and right icon
 * resources, and an optional left icon colour. Each setter returns the model through apply, so
 * calls can be chained, as the component's factories do.
 */
package com.syrino.android.features.settings.components

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SettingsLabelModel : BaseComponentModel<SettingsLabelModel>() {

    private var titleValue: MNString = MNString.EMPTY
    val title: MNString get() = titleValue

    fun setTitle(title: MNString) = apply {
        titleValue = title
    }

    // region LABEL

    private var labelValue: MNString = MNString.EMPTY
    val label: MNString get() = labelValue

    fun setLabel(label: MNString) = apply {
        labelValue = label
    }

    fun setLabel(label: String) = apply {
        labelValue = MNString.fromString(label)
    }

    fun setTitle(title: String) = apply {
        titleValue = MNString.fromString(title)
    }

    fun setLabel(@StringRes stringId: Int) = apply {
        labelValue = MNString.fromStringRes(stringId)
    }

    fun setTitle(@StringRes stringId: Int) = apply {
        titleValue = MNString.fromStringRes(stringId)
    }

    /**
     * Uses the same forward chevron drawable that the edit row shows when its editor is closed.
     */
    fun setIconChevron() = setRightIcon(R.drawable.ic_chevron_forward)

    // endregion

    // region LEFT ICON

    @DrawableRes
    var leftIconResId: Int? = null; private set

    /**
     * Null means the component falls back to its default icon colour.
     */
    @ColorRes
    var leftIconColorRes: Int? = null; private set

    /**
     * Clears only the icon. Any colour set with setLeftIconColor stays.
     */
    fun clearLeftIcon() = apply {
        leftIconResId = null
    }

    fun hasLeftIcon(): Boolean = leftIconResId != null

    fun setLeftIcon(@DrawableRes resId: Int) = apply {
        leftIconResId = resId
    }

    fun setLeftIconColor(@ColorRes colorRes: Int?) = apply {
        leftIconColorRes = colorRes
    }

    // endregion

    // region RIGHT ICON

    @DrawableRes
    var rightIconResId: Int? = null; private set

    fun clearRightIcon() = apply {
        rightIconResId = null
    }

    fun hasRightIcon(): Boolean = rightIconResId != null

    fun setRightIcon(@DrawableRes resId: Int) = apply {
        rightIconResId = resId
    }

    // endregion

    fun hasLabel(): Boolean = labelValue.isNotBlank()

    /**
     * A blank title counts as absent, so the component hides the title view.
     */
    fun hasTitle(): Boolean = titleValue.isNotBlank()
}
