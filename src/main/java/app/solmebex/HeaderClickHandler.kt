/*
 * A serializable click callback for the space header. Its kind, fixed at construction, selects the
 * response. The value passed in is ignored, and every branch acts on the fragment's primary space.
 */
package app.solmebex

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

class HeaderClickHandler(private val mFragment: SolmeBexFragment, private val kind: Int) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(value: Any) {
        when (kind) {
            0 -> {
                WebUiNavigator
                    .inSpace(mFragment.primarySpaceContext)
                    .createEvent()
                    .show()
            }
            1 -> DialogUtil.showSpaceMoreMenu(mFragment.primarySpaceContext)
            // Kind 2 opens the background image only when the space has one; otherwise the click
            // does nothing.
            2 -> if (mFragment.primarySpaceContext.hasBackgroundImage) {
                ViewImageDialog.createUsingUrl(mFragment.primarySpaceContext.backgroundImageUrl).show()
            }
            3 -> InviteFragment.createForSpace(mFragment.primarySpaceContext.id).show()
            else -> if (mFragment.primarySpaceContext.hasBackgroundImage && mFragment.titleComponent.isTitleFadedOut()) {
                ViewImageDialog.createUsingUrl(mFragment.primarySpaceContext.backgroundImageUrl).show()
            }
        }
    }
}
