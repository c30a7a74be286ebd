/*
 * Lays out an optional leading avatar, a separator icon and a stack of avatars in one horizontal
 * row, with the stack drawn by the StackedAvatarView held in garlaLin. Most stack settings are
 * pass-through properties to garlaLin, while size also resizes the leading avatar and separator to
 * match it. The list setters can take the first entry off as the leading avatar before handing the
 * rest to the stack. Every path reads the shared leadingAvatarVisible flag to decide the
 * separator, which should show only when there is both a leading avatar and at least one stacked
 * avatar.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.avatar.AvatarBitmapItem
import com.syrino.android.data.models.avatar.AvatarDrawableResItem
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isSafeToUse
import com.syrino.android.extensions.isValidResourceId
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible

class PrefixedStackedAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val leadingAvatarView: AsyncCircularImageView
    private val separatorIcon: ImageView
    private val garlaLin: StackedAvatarView

    /**
     * True only after the last loadLeadingAvatar call got a non-blank URL, a valid resource id or
     * a bitmap that isSafeToUse accepted; clearLeadingAvatar resets it, and the list setters read
     * it to decide the separator.
     */
    private var leadingAvatarVisible = false

    var originalAvatarCount: Int
        get() = garlaLin.originalAvatarCount
        set(value) {
            garlaLin.originalAvatarCount = value
        }

    var maxItemCount: Int
        get() = garlaLin.maxItemCount
        set(value) {
            garlaLin.maxItemCount = value
        }

    var mirrorLayout: Boolean
        get() = garlaLin.mirrorLayout
        set(value) {
            garlaLin.mirrorLayout = value
        }

    var layout: StackedAvatarView.Layout
        get() = garlaLin.layout
        set(value) {
            garlaLin.layout = value
        }

    var size: StackedAvatarView.Size
        get() = garlaLin.size
        set(value) {
            garlaLin.size = value
            // layoutParams is non-null here because init added each child with addView, which
            // gives it default params; the leading avatar becomes a square the size of the
            // bounding box.
            leadingAvatarView.layoutParams.height = resolveDimen(size.boundingBoxDimen)
            leadingAvatarView.layoutParams.width = resolveDimen(size.boundingBoxDimen)
            // The separator icon takes 40% of the avatar bounding box
            separatorIcon.layoutParams.width = (resolveDimen(size.boundingBoxDimen) * 0.4f).toInt()
            // Both sides truncate toward zero: a 45 px box gives 45 * 0.4 = 18 px, and a 33 px box
            // gives 13.2, stored as 13.
            separatorIcon.layoutParams.height = (resolveDimen(size.boundingBoxDimen) * 0.4f).toInt()
        }

    var spacing: StackedAvatarView.Spacing
        get() = garlaLin.spacing
        set(value) {
            garlaLin.spacing = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(0, 0, 0, 0)

        leadingAvatarView = AsyncCircularImageView(context)
        separatorIcon = ImageView(context)
        garlaLin = StackedAvatarView(context)

        // The order of these addView calls is the order of the row: leading avatar, separator,
        // then the stack.
        addView(leadingAvatarView)
        addView(separatorIcon)
        addView(garlaLin)

        leadingAvatarView.apply {
            // Starts hidden, so a fresh view shows only the stack until a leading source is
            // loaded.
            visible(false)

            setImageResource(R.drawable.ic_user_circle)
            setPadding(0, 0, 0, 0)
        }

        separatorIcon.apply {
            visible(false)

            setImageResource(R.drawable.cubicle)
            setPadding(0, 0, 0, 0)
            setMarginsRes(R.dimen.twelve, R.dimen.fifty_six, R.dimen.twelve, R.dimen.fifty_six)
        }

        garlaLin.apply {
            setPadding(0, 0, 0, 0)
        }
    }

    // <editor-fold desc="Public Methods">

    fun clearLeadingAvatar() {
        // Also hides the separator, since it only divides a leading avatar from the stack.
        leadingAvatarVisible = false
        leadingAvatarView.gone()
        separatorIcon.gone()
    }

    fun addAvatar(
        avatarUrl: String,
        borderStyle: StackedAvatarView.BorderStyle = StackedAvatarView.BorderStyle.NONE
    ) {
        garlaLin.addAvatar(avatarUrl = avatarUrl, borderStyle = borderStyle)
    }

    /**
     * With firstAvatarIsLeading and a non-empty list, the first URL goes to the leading slot and
     * the rest go to the stack; otherwise the whole list is stacked and the leading avatar keeps
     * its earlier state. For example, [a, b, c] with true shows a as leading and stacks b and c.
     */
    fun setAvatarUrls(avatars: List<String>, firstAvatarIsLeading: Boolean = false) {
        val stackAvatars = if (firstAvatarIsLeading && avatars.isNotEmpty()) {
            // This runs before the stack is replaced, so its own separator update sees the old
            // stack; the check after setAvatarUrls below settles the final state.
            loadLeadingAvatar(avatars.first())

            avatars.drop(1)
        } else {
            avatars
        }

        garlaLin.setAvatarUrls(stackAvatars)

        // This checks the stack list, so a single leading-only URL does not show the separator.
        if (leadingAvatarVisible && stackAvatars.isNotEmpty()) {
            separatorIcon.visible(true)
        } else {
            separatorIcon.visible(false)
        }
    }

    /**
     * Same split and separator rule as setAvatarUrls, for items that can be URLs, drawable
     * resources or bitmaps.
     */
    fun setAvatars(avatars: List<AvatarItem>, firstAvatarIsLeading: Boolean = false) {
        val stackAvatarItems = if (firstAvatarIsLeading && avatars.isNotEmpty()) {
            loadLeadingAvatar(avatars.first())

            avatars.drop(1)
        } else {
            avatars
        }

        garlaLin.setAvatars(stackAvatarItems)

        if (leadingAvatarVisible && stackAvatarItems.isNotEmpty()) {
            separatorIcon.visible(true)
        } else {
            separatorIcon.visible(false)
        }
    }

    fun setSeparatorIconColor(@ColorInt color: Int) {
        separatorIcon.paintColor(color)
    }

    fun loadLeadingAvatar(avatarItem: AvatarItem) {
        when (avatarItem) {
            is AvatarUrlItem -> loadLeadingAvatar(avatarItem.avatarUrl)
            is AvatarDrawableResItem -> loadLeadingAvatar(avatarItem.avatarDrawableRes, avatarItem.tintColor)
            is AvatarBitmapItem -> loadLeadingAvatar(avatarItem.avatarBitmap)
        }
    }

    /**
     * A blank URL hides the leading avatar instead of loading it.
     */
    fun loadLeadingAvatar(url: String) {
        leadingAvatarVisible = url.isNotBlank()

        leadingAvatarView.apply {
            visible(leadingAvatarVisible)
            if (leadingAvatarVisible) load(url)
        }

        // The separator follows the leading avatar only while the stack has avatars; with an empty
        // stack its visibility is left as it was.
        if (garlaLin.hasAvatars()) {
            separatorIcon.visible(leadingAvatarVisible)
        }
    }

    /**
     * An invalid resource id hides the leading avatar; the tint is applied only when it is not
     * empty.
     */
    fun loadLeadingAvatar(@DrawableRes drawableRes: Int, tint: MNColor = MNColor.EMPTY) {
        leadingAvatarVisible = drawableRes.isValidResourceId

        leadingAvatarView.apply {
            visible(leadingAvatarVisible)

            if (leadingAvatarVisible) {
                setImageResource(drawableRes)

                if (tint.isNotEmpty()) {
                    paintColor(tint)
                }
            }
        }

        if (garlaLin.hasAvatars()) {
            separatorIcon.visible(leadingAvatarVisible)
        }
    }

    /**
     * Shows the bitmap only if isSafeToUse accepts it; otherwise the leading avatar is hidden.
     */
    fun loadLeadingAvatar(bitmap: Bitmap) {
        leadingAvatarVisible = bitmap.isSafeToUse()

        leadingAvatarView.apply {
            visible(leadingAvatarVisible)
            if (leadingAvatarVisible) setImageBitmap(bitmap)
        }

        if (garlaLin.hasAvatars()) {
            separatorIcon.visible(leadingAvatarVisible)
        }
    }
    // </editor-fold>

    companion object
}
