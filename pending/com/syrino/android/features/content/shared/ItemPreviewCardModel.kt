package com.syrino.android.features.content.shared

import android.content.Context
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.views.SpinnerView
import org.apache.commons.lang3.StringUtils

/**
 * Fluent model for a preview card row in a checklist; every setter returns this so calls can be
 * chained, and each has* check tells the view whether to show that part.
 */
class ItemPreviewCardModel : ChecklistItemModel<ItemPreviewCardModel>() {
    var contentHtmlText: String? = null
        private set
    var contentText: String? = null
        private set
    var imageUrl: String? = null
        private set
    var indicatorNumber = 0
        private set
    var infoBadge: BadgeModel? = null
        private set
    var infoText: String? = null
        private set
    var membershipBadge: BadgeModel? = null
        private set
    var sideBarColor: MNColor = MNColor.placeholder
        private set
    var title: String? = null
        private set
    private var showIndicator = false
    /**
     * Blank or whitespace-only text counts as absent, same as null, so an empty string never
     * renders an empty block.
     */
    fun hasContentHtmlText(): Boolean = StringUtils.isNotBlank(contentHtmlText)
    fun hasContentText(): Boolean = StringUtils.isNotBlank(contentText)
    fun hasIndicator(): Boolean = showIndicator
    /**
     * Zero and negative counts both hide the number; the indicator itself is governed separately
     * by showIndicator.
     */
    fun hasIndicatorNumber(): Boolean = indicatorNumber > 0
    fun hasInfoBadge(): Boolean = infoBadge != null
    fun hasInfoText(): Boolean = StringUtils.isNotBlank(infoText)
    fun hasMembershipBadge(): Boolean = membershipBadge != null
    /**
     * The placeholder color doubles as the "no side bar" marker, so setting the side bar to
     * placeholder hides it rather than painting it.
     */
    fun hasSideBar(context: Context): Boolean = !sideBarColor.sameColor(context, MNColor.placeholder)
    fun hasTitle(): Boolean = StringUtils.isNotBlank(title)
    fun setContentHtmlText(contentHtmlText: String?): ItemPreviewCardModel {
        this.contentHtmlText = contentHtmlText
        return this
    }

    fun setContentText(content: String?): ItemPreviewCardModel {
        contentText = content
        return this
    }

    fun setImageUrl(url: String?): ItemPreviewCardModel {
        imageUrl = url
        return this
    }

    fun setIndicatorNumber(badgeNum: Int): ItemPreviewCardModel {
        indicatorNumber = badgeNum
        return this
    }

    fun setInfoBadge(badge: BadgeModel?): ItemPreviewCardModel {
        infoBadge = badge
        return this
    }

    fun setInfoText(infoText: String?): ItemPreviewCardModel {
        this.infoText = infoText
        return this
    }

    fun setMembershipBadge(badge: BadgeModel?): ItemPreviewCardModel {
        membershipBadge = badge
        return this
    }

    fun setShowIndicator(showIndicator: Boolean): ItemPreviewCardModel {
        this.showIndicator = showIndicator
        return this
    }

    fun setSideBarColor(color: MNColor): ItemPreviewCardModel {
        sideBarColor = color
        return this
    }

    fun setTitle(title: String?): ItemPreviewCardModel {
        this.title = title
        return this
    }

    override val checkBoxUnselectedColor: MNColor
        get() = ifDarkLight(MNColor.grey_4, MNColor.semantic_placeholder)
    override val spinnerColor: SpinnerView.Color
        get() = SpinnerView.Color.DARK
}
