package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * State of the internal onboarding header: the bundle's avatars over a super title and a subtitle.
 */
class InternalOnboardingHeaderModel : BaseComponentModel<InternalOnboardingHeaderModel>() {
    var superTitle: MNString = MNString.EMPTY
    var subTitle: MNString = MNString.EMPTY
    var secondaryTitle: MNString = MNString.EMPTY
    var avatarUrls: List<String> = emptyList()

    // The bundle's whole product count, which may be more than the avatars shown.
    private var originalCount = 0
    /**
     * Read-only from outside, set through setOriginalAvatarCount; 0 until then.
     */
    val originalAvatarCount: Int get() = originalCount

    fun setOriginalAvatarCount(count: Int) {
        originalCount = count
    }

    // Shows the position as a fraction, e.g. 2 and 5 give the text for step 2 of 5.
    fun formatSecondaryTitleAsFraction(numerator: Int, denominator: Int) {
        // Replaces any secondary title set before.
        secondaryTitle = MNString.fromStringRes(R.string.component_external_onboarding_header_secondary_title_format, numerator, denominator)
    }
}
