/*
 * Implements a one-argument callback that configures a header view it is handed, reading the
 * component's SpaceHeaderModel and the stored count. The caller supplies the view, and invoke
 * casts it to the type its mode expects, so a view of the wrong type throws ClassCastException.
 * The private constructor fixes the mode, and the two public constructors differ only in argument
 * order.
 */
package app.lambdas

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderModel
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.StackedAvatarView
import java.math.RoundingMode

// Mode 0 styles the viewer count label; any other mode fills the stacked viewer avatars.
class SpaceHeaderUpdater private constructor(
    private val mode: Int,
    private val component: SpaceHeaderComponent,
    private val count: Int
) : (Any) -> Unit {

    /**
     * Putting count first selects mode 0, the label-styling path.
     */
    constructor(count: Int, component: SpaceHeaderComponent) : this(0, component, count)

    /**
     * Putting component first selects mode 1, the avatar path.
     */
    constructor(component: SpaceHeaderComponent, count: Int) : this(1, component, count)

    override fun invoke(p1: Any) {
        if (mode != 0) {
            p1 as StackedAvatarView
            // take keeps at most count viewers and shows all of them when fewer exist; a negative
            // count makes take throw.
            p1.setAvatars((component.model as SpaceHeaderModel).onlineLiveSpace.viewers.take(count).map {
                AvatarUrlItem(it.avatarUrl)
            })
            p1.size = StackedAvatarView.Size.TINY
            p1.spacing = StackedAvatarView.Spacing.LOOSE
        } else {
            p1 as CustomTextView
            // The plural form is chosen from the raw count, while the displayed figure is minified
            // with FLOOR rounding, so it never rounds up.
            val mnLiveString = MNString.fromPluralStringRes(
                R.plurals.number_viewing, count, StringUtil.minifyNumber(count, RoundingMode.FLOOR)
            )
            p1.text = mnLiveString.get(component.viewContext)
            p1.setTextColor((component.model as SpaceHeaderModel).space.overrideTheme.textOnHeaderColor)
            // The header colour is resolved against this view and painted onto the label's
            // existing background drawable.
            ColorPainter.paintColor(p1.background, (component.model as SpaceHeaderModel).space.overrideTheme.headerColor.get(p1))
        }
    }
}
