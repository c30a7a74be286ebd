/*
 * Runs one of three layout steps on a FaceExplorerComponent, picked by kind. Kind 0 shows every
 * avatar view. Kind 1 does the same and also removes the selected avatar when its member is an
 * invite placeholder or empty. Any other kind lines up the title and the avatars vertically.
 * Because it is a Serializable MNAction, it can be handed to deferred runners such as the
 * component's runAfterDelay.
 */
package app.feed.faces

import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.ui.utils.ViewHelper
import java.io.Serializable

class FaceExplorerAction(val component: FaceExplorerComponent, val kind: Int) : MNAction, Serializable {

    @Throws(Exception::class)
    override fun runThrows() {
        when(kind) {
            0 -> {
                val it = component.avatarViews.iterator()
                while (it.hasNext()) {
                    ViewHelper.showViews(it.next())
                }
            }

            1 -> {
                val it = component.avatarViews.iterator()
                while (it.hasNext()) {
                    ViewHelper.showViews(it.next())
                }
                val selectedAvatar = component.selectedAvatar
                if (selectedAvatar != null) {
                    val memberData = selectedAvatar.tag as MemberData
                    // The selected avatar's tag must hold a MemberData; any other tag makes this
                    // cast throw, and runThrows lets that exception propagate.
                    if (memberData.isInvitePlaceholder || memberData.isEmpty()) {
                        ViewHelper.removeViews(component.selectedAvatar)
                    }
                }
            }
            else -> {
                val layoutParams = component.b.faceTitleTextview.layoutParams as ViewGroup.MarginLayoutParams
                // bottom is the title's bottom edge plus its bottom margin, the lowest point the
                // title claims.
                val bottom = component.b.faceTitleTextview.bottom + layoutParams.bottomMargin
                var firstTop:Float = 0.toFloat()
                val avatarViews = component.avatarViews
                // The code reads indexes 0 to 2 without a size check, so avatarViews must have at
                // least three entries. A null slot leaves its top at 0, and that 0 then wins the
                // min.
                if (avatarViews[0] != null) firstTop = avatarViews[0].top.toFloat()
                var secondTop:Float = 0.toFloat()
                if (avatarViews[1] != null) secondTop = avatarViews[1].top.toFloat()
                var thirdTop:Float = 0.toFloat()
                if (avatarViews[2] != null) thirdTop = avatarViews[2].top.toFloat()
                // Gap between the title's bottom edge and the highest avatar
                val gap = Math.min(
                    firstTop,
                    Math.min(
                        secondTop,
                        thirdTop
                    )
                ).toInt() - bottom
                // Example: with bottom 120 and the highest avatar top at 100, gap is -20, so each
                // visible avatar gets 20 added to its margins. With bottom 100 and highest top
                // 115, gap is 15, and the title's margins grow by 15 instead.
                if (gap < 0) {
                    for (view in component.avatarViews) {
                        if (ViewHelper.isViewVisible(view)) {
                            if (view != null) {
                                ViewHelper.incrementMargins(view, null, null, Math.abs(gap), null)
                            }
                            view?.requestLayout()
                        }
                    }
                } else {
                    ViewHelper.incrementMargins(component.b.faceTitleTextview, null, null, gap, null)
                    component.b.faceTitleTextview.requestLayout()
                }
            }
        }
    }
}
