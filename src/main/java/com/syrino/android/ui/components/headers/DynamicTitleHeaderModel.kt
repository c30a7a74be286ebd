/*
 * Holds the mutable state of a dynamic title header. Chainable setters fill in the title, context,
 * image, avatar, badges and icons, and the has* predicates tell which of these are present. A
 * blank string, a null badge or a zero icon id counts as absent. The fragment is held only weakly,
 * so the model does not keep it alive, and newInstance attaches it and picks the left icon from
 * its navigation state.
 */
package com.syrino.android.ui.components.headers

import android.content.Context

import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment

import java.lang.ref.WeakReference

import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
class DynamicTitleHeaderModel : BaseComponentModel<DynamicTitleHeaderModel>() {

    /**
     * Once the fragment is garbage collected, fragment returns null and hasFragment returns false,
     * so callers should check before use.
     */
    private var fragmentRef: WeakReference<MBFragment>? = null

    val fragment: MBFragment?
        get() = fragmentRef?.get()

    var context: MNString = MNString.EMPTY
    var title: MNString = MNString.EMPTY
        private set
    var imageUrl: String = String.empty()
        private set
    var avatarUrl: String = String.empty()
        private set
    var topBadge: BadgeModel? = null
        private set
    var bottomBadge: BadgeModel? = null
        private set
    /**
     * Zero means no icon, which is the value hasLeftIcon and hasRightIcon test against.
     */
    var leftIconResId: Int = 0
    var rightIconResId: Int = 0

    /**
     * Whether or not to show the play icon.
     */
    private var playIcon: Boolean = false

    /**
     * The JVM name lets Java callers use setTopBadge, while apply returns this model so calls can
     * be chained.
     */
    @JvmName("setTopBadge")
    fun withTopBadge(badge: BadgeModel?) = apply { topBadge = badge }

    @JvmName("setBottomBadge")
    fun withBottomBadge(badge: BadgeModel?) = apply { bottomBadge = badge }

    @JvmName("setAvatarUrl")
    fun withAvatarUrl(url: String) = apply { avatarUrl = url }

    /**
     * Both overloads store the title as an MNString, either from literal text or from a string
     * resource id.
     */
    fun setTitle(string: String) = apply { title = MNString.fromString(string) }
    fun setTitle(@StringRes stringId: Int) = apply { title = MNString.fromStringRes(stringId) }
    fun setContext(context: String) = apply { this.context = MNString.fromString(context) }
    fun setFragment(fragment: MBFragment) = apply { fragmentRef = WeakReference(fragment) }
    fun showPlayIcon(show: Boolean) = apply { playIcon = show }

    /**
     * The stored imageUrl is not url itself but the result of ImgUtil.generateImagePath, given the
     * screen width and the header image height resolved through context.
     */
    fun setImageUrl(
        context: Context,
        url: String
    ) = apply {
        imageUrl = ImgUtil.generateImagePath(
            url,
            Config.getScreenWidthDeprecated(),
            context.resolveDimen(R.dimen.mb_header_image_height)
        )
    }

    @JvmName("hasFragment")
    fun hasFragment(): Boolean = fragmentRef?.get() != null

    @JvmName("hasLeftIcon")
    fun hasLeftIcon(): Boolean = leftIconResId != 0

    @JvmName("hasRightIcon")
    fun hasRightIcon(): Boolean = rightIconResId != 0

    @JvmName("hasPlayIcon")
    fun hasPlayIcon(): Boolean = playIcon

    @JvmName("hasTopBadge")
    fun hasTopBadge(): Boolean = topBadge != null

    @JvmName("hasBottomBadge")
    fun hasBottomBadge(): Boolean = bottomBadge != null

    @JvmName("hasContext")
    fun hasContext(): Boolean = context.isNotBlank()

    @JvmName("hasTitle")
    fun hasTitle(): Boolean = title.isNotBlank()

    @JvmName("hasImageUrl")
    fun hasImageUrl(): Boolean = imageUrl.isNotBlank()

    @JvmName("hasAvatarUrl")
    fun hasAvatarUrl(): Boolean = avatarUrl.isNotBlank()

    companion object {

        /** Creates a header model attached to [fragment], with the left icon chosen from its navigation state. */
        @JvmStatic
        fun newInstance(fragment: MBFragment): DynamicTitleHeaderModel {
            return DynamicTitleHeaderModel().setFragment(fragment).apply {
                // The checks run in order: a drawer button always wins, so a popup fragment that
                // also has a drawer still gets the hamburger. The close icon needs all three popup
                // conditions. A popup fragment that is not the dialog's current fragment falls
                // through to the back arrow.
                leftIconResId = if (fragment.hasDrawerButton()) {
                    R.drawable.ic_hamburger
                } else if (fragment.isPopupNavigation()
                    && !FullScreenContainerDialog.hasBackstack()
                    && FullScreenContainerDialog.isCurrentFragment(fragment)) {
                    R.drawable.ic_close_white
                } else {
                    R.drawable.ic_back_arrow_white
                }
            }
        }
    }
}
