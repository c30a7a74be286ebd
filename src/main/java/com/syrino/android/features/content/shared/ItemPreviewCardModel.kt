/*
 * Holds the data for one preview card in a checklist list and writes that data into the card's
 * views. Callers build the model with chained setters, each of which returns the same model. The
 * has* checks decide which parts of the card appear, and the matching populate* methods copy the
 * stored values into the views they are given. A text part counts as present only when it is not
 * blank. A badge counts when it is not null, the indicator number when it is above zero, and the
 * side bar when its color differs from the placeholder color.
 */
package com.syrino.android.features.content.shared

import android.content.Context
import android.widget.ImageView
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.SpinnerView
import org.apache.commons.lang3.StringUtils

class ItemPreviewCardModel : ChecklistItemModel<ItemPreviewCardModel>() {
    /**
     * Only setContentHtmlText can write this field, and that setter returns the model for
     * chaining; indicatorNumber is handled the same way.
     */
    var contentHtmlText: String? = null
        private set
    var contentText: String? = null
    var imageUrl: String? = null
    var indicatorNumber = 0
        private set
    var infoBadge: BadgeModel? = null
    var infoText: String? = null
    var membershipBadge: BadgeModel? = null
    /**
     * Starts as the placeholder color, which hasSideBar reads as no side bar, so a side bar
     * appears only after some other color is set.
     */
    var sideBarColor: MNColor = MNColor.placeholder
    var title: String? = null
    /**
     * Kept apart from indicatorNumber, so the indicator can be shown as a plain dot while the
     * number is zero or below.
     */
    private var showIndicator = false
    fun hasContentHtmlText(): Boolean = StringUtils.isNotBlank(contentHtmlText)
    fun hasContentText(): Boolean = StringUtils.isNotBlank(contentText)
    fun hasIndicator(): Boolean = showIndicator
    /**
     * Zero and negative numbers both count as no number, which makes populateIndicator clear the
     * badge title.
     */
    fun hasIndicatorNumber(): Boolean = indicatorNumber > 0
    fun hasInfoBadge(): Boolean = infoBadge != null
    fun hasInfoText(): Boolean = StringUtils.isNotBlank(infoText)
    fun hasMembershipBadge(): Boolean = membershipBadge != null
    /**
     * Needs a context because the check against the placeholder goes through MNColor.sameColor
     * with that context; the default side bar color gives false.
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

    // The populate functions fill the card's views; the component calls each only when its has*
    // check shows the part.
    fun populateTitle(view: CustomTextView) {
        view.text = title
    }

    /** HTML content, when there is some, wins over the plain content text. */
    fun populateContentText(view: CustomTextView, component: ItemPreviewCardComponent) {
        if (hasContentHtmlText()) {
            view.setTextAsHtml(contentHtmlText)
        } else {
            view.text = contentText
        }
    }

    fun populateInfoText(view: CustomTextView) {
        view.text = infoText
    }

    /** The indicator shows its number when there is one; otherwise it is a plain dot. */
    fun populateIndicator(view: BadgeView) {
        // For example, 3 gives the title "3", while 0 or -2 gives null.
        view.setTitle(if (hasIndicatorNumber()) indicatorNumber.toString() else null)
    }

    fun populateSideBar(view: ImageView) {
        // The color is resolved against the view's own context just before it is painted.
        view.setBackgroundColor(sideBarColor.get(view.context))
    }

    fun populateInfoBadge(view: BadgeView) {
        view.setBadgeModel(infoBadge)
    }

    fun populateMembershipBadge(view: BadgeView) {
        view.setBadgeModel(membershipBadge)
    }

    /**
     * ifDarkLight picks between grey_4 and the semantic placeholder by theme for an unselected
     * checkbox.
     */
    override val checkBoxUnselectedColor: MNColor
        get() = ifDarkLight(MNColor.grey_4, MNColor.semantic_placeholder)
    override val spinnerColor: SpinnerView.Color
        get() = SpinnerView.Color.DARK
}
