package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * State of the internal onboarding header: the bundle's avatars over a super title and a subtitle.
 */
class InternalOnboardingHeaderModel : BaseComponentModel<InternalOnboardingHeaderModel>() {
    var superTitle: MNString = MNString.EMPTY
    var subTitle: MNString = MNString.EMPTY
    var avatarUrls: List<String> = emptyList()

    // The bundle's whole product count, which may be more than the avatars shown.
    private var originalCount = 0
    val originalAvatarCount: Int get() = originalCount

    fun setOriginalAvatarCount(count: Int) {
        originalCount = count
    }
}
