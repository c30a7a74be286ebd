/*
 * Sealed contract for avatar sources: each gives a border style and a validity check.
 */
package com.syrino.android.data.models.avatar

import com.syrino.android.ui.views.StackedAvatarView

sealed interface AvatarItem {

    val borderStyle: StackedAvatarView.BorderStyle
    fun isValid(): Boolean
}
