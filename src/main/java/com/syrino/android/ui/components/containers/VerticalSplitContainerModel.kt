/*
 * Holds the settings that VerticalSplitContainerComponent reads while rendering and populating:
 * the style, a per-slot overlay flag, divider visibility and margin, background color and image,
 * internal padding and the overlay color. The configuration methods return the model itself so
 * calls can be chained.
 */
package com.syrino.android.ui.components.containers

import androidx.annotation.DimenRes
import androidx.annotation.IntDef
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class VerticalSplitContainerModel : BaseComponentModel<VerticalSplitContainerModel>() {

    /**
     * Source-retained, so the IntDef only lets lint check the values passed; at runtime, style is
     * a plain Int.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        Style.BOX,
        Style.CARD,
        Style.CARD_TOP_ONLY
    )
    annotation class Style {
        companion object {
            const val BOX = 0
            const val CARD = 1
            const val CARD_TOP_ONLY = 2
        }
    }

    var isTopOverlayOn = false
    var isCenterOverlayOn = false
    var isBottomOverlayOn = false
    var showDivider = false

    @Style
    var style = Style.BOX

    var backgroundColor : MNColor = MNColor.EMPTY
    var backgroundImageUrl : String = String.empty()
    var internalPadding = 0
    @DimenRes var dividerHorizontalMarginRes = R.dimen.space_zero
    /**
     * ifDarkLight chooses between the two colors once, when the model is constructed; it is not
     * re-evaluated later.
     */
    var overlayColor : MNColor = ifDarkLight(MNColor.white_alpha40,
                                             MNColor.semantic_placeholder
                                            )
    /**
     * The component's BOX path uses this to decide between a flat color and no background.
     */
    val hasBackgroundColor
        get() = backgroundColor.isNotEmpty()

    /**
     * A URL made only of whitespace counts as no image, so the image view stays hidden.
     */
    val hasBackgroundImage
        get() = !backgroundImageUrl.isBlank()

    //region Configuration
    fun setBackgroundFromTheme(theme : ThemeData) : VerticalSplitContainerModel =
        apply { backgroundColor = theme.buttonColor }

    /**
     * Uses the same ifDarkLight choice as overlayColor, made at call time.
     */
    fun setBackgroundGrey8() : VerticalSplitContainerModel =
        apply { backgroundColor = ifDarkLight(MNColor.grey_8,
                                              MNColor.semantic_placeholder
                                             )
        }

    fun setStyle(@Style style : Int) : VerticalSplitContainerModel =
        apply { this.style = style }

    fun setBackgroundImageUrl(url : String) : VerticalSplitContainerModel =
        apply { this.backgroundImageUrl = url }
    //endregion
}
