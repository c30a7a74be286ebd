/*
 * Holds the data for an onboarding header: an avatar drawable, a list of avatar URLs and three
 * title strings. The titles can be set directly, and the has…Text checks let a view skip blank
 * titles. The avatar URLs sit in a private list that can only be replaced as a whole.
 */
package com.syrino.android.features.onboarding.external.component

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalOnboardingHeaderModel : BaseComponentModel<ExternalOnboardingHeaderModel>() {
    var avatarResId: Int = R.drawable.user_placeholder
    var superTitle: MNString = MNString.EMPTY
    var subTitle: MNString = MNString.EMPTY
    var secondaryTitle: MNString = MNString.EMPTY

    private val avatarUrlStore = ArrayList<String>()
    /**
     * Returns a fresh copy on every read, so callers cannot change the stored list; avatarCount
     * and hasAvatarUrl each build a copy too.
     */
    val avatarUrls: List<String> get() = avatarUrlStore.toList()
    val avatarCount: Int get() = avatarUrls.count()
    val hasAvatarUrl: Boolean get() = avatarUrls.isNotEmpty()
    /**
     * The numbers fill the format resource in order, so (2, 5) go to its first and second
     * arguments.
     */
    fun formatSecondaryTitleAsFraction(numerator: Int, denominator: Int) {
        this.secondaryTitle = MNString.fromStringRes(R.string.component_external_onboarding_header_secondary_title_format, numerator, denominator)
    }

    fun hasSecondaryTitleText(): Boolean = secondaryTitle.isNotBlank()
    fun hasSubTitleText(): Boolean = subTitle.isNotBlank()
    fun hasSuperTitleText(): Boolean = superTitle.isNotBlank()

    /**
     * Drops any earlier URLs, so exactly one remains.
     */
    fun setAvatar(url: String) {
        avatarUrlStore.clear()
        avatarUrlStore.add(url)
    }

    fun setAvatars(urls: List<String>) {
        avatarUrlStore.clear()
        avatarUrlStore.addAll(urls)
    }
}
