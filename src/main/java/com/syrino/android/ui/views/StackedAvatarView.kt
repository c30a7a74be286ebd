/*
 * Shows up to six round avatar images as one overlapping group, arranged in a horizontal row, a
 * vertical column or a three-slot circular cluster, with an optional count badge on the last
 * visible avatar. Each add call creates an `AsyncCircularImageView` child and records it with its
 * `AvatarItem` in `avatarEntries`. `applyLayoutConstraints` then rebuilds a `ConstraintSet` from
 * scratch for every entry and the badge. Every public property setter and add call triggers that
 * rebuild, except while `batchUpdating` is set by the bulk setters, which rebuild once at the end.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.avatar.AvatarBitmapItem
import com.syrino.android.data.models.avatar.AvatarDrawableResItem
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.visible

class StackedAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each of these setters rebuilds the layout at once, so setting several properties in a row
     * runs one full constraint pass per assignment.
     */
    var size: Size = Size.MEDIUM
        set(value) {
            field = value

            applyLayoutConstraints()
        }
    var spacing: Spacing = Spacing.MEDIUM
        set(value) {
            field = value

            applyLayoutConstraints()
        }
    /**
     * Switching to CIRCULAR caps the visible avatars at three, shrinks avatars when two or three
     * are shown, and makes `onMeasure` force a square size.
     */
    var layout: Layout = Layout.HORIZONTAL
        set(value) {
            field = value

            applyLayoutConstraints()
        }
    /**
     * Read only by the CIRCULAR layout, where it flips the three slots between the left and right
     * edges.
     */
    var mirrorLayout = false
        set(value) {
            field = value

            applyLayoutConstraints()
        }
    /**
     * Capped at six by `effectiveMaxCount` and ignored entirely in the CIRCULAR layout.
     */
    var maxItemCount: Int = DEFAULT_MAX_ITEMS
        set(value) {
            field = value

            applyLayoutConstraints()
        }
    /*
    Total number of avatars represented. When it exceeds the displayed count,
    an overlay on the last displayed avatar shows the remainder.
    */
    var originalAvatarCount: Int = NO_OVERLAY_COUNT
        set(value) {
            field = value

            applyLayoutConstraints()
        }

    /**
     * Offset in pixels between the leading edges of neighbouring avatars, as a fraction of the
     * full avatar size. For example, a 40 px avatar with MEDIUM spacing gives 20 px, so each
     * avatar covers half of the previous one.
     */
    @get:Dimension
    private val itemSpacing: Int
        get() {
            val spacingFactor = when (spacing) {
                Spacing.TIGHT -> TIGHT_SPACING_FRACTION
                Spacing.LOOSE -> LOOSE_SPACING_FRACTION
                else -> MEDIUM_SPACING_FRACTION
            }

            return (resolveAvatarDimension(false) * spacingFactor).toInt()
        }
    /**
     * Index of the last visible entry, limited by both the entry count and the cap. For example, 5
     * entries with a cap of 3 give 2. With no entries it is -1, so `displayedItemsCount` is 0.
     */
    private val lastDisplayedItemPosition: Int
        get() = minOf(avatarEntries.size - 1, effectiveMaxCount - 1)
    private val displayedItemsCount: Int
        get() = lastDisplayedItemPosition + 1
    /**
     * CIRCULAR always allows three avatars; the other layouts use `maxItemCount` capped at six.
     * The value is not floored, so a `maxItemCount` of zero or less makes the displayed count zero
     * or negative.
     */
    private val effectiveMaxCount: Int
        get() = if (layout == Layout.CIRCULAR) {
            MAX_ITEMS_CIRCLE
        } else {
            maxItemCount.coerceAtMost(DEFAULT_MAX_ITEMS)
        }

    /**
     * While true, `applyLayoutConstraints` returns at once, so the bulk setters can clear and add
     * many avatars with only one layout pass.
     */
    private var batchUpdating = false
    /**
     * The list position of each entry equals the index passed to `getAvatarViewId`, so entry i
     * always owns `avatar_i_view`. No more than six entries are ever stored.
     */
    private val avatarEntries = ArrayList<AvatarEntry>(DEFAULT_MAX_ITEMS)
    private val overlayCountView = CustomTextView(context)

    /**
     * The badge is added as a child once, with a fixed id so that constraint sets can address it.
     * It starts hidden, and `applyLayoutConstraints` decides when to show it.
     */
    init {
        with(overlayCountView) {
            setTextAppearance(R.style.text_xx_extra_small)
            setTextColor(MNColor.white.ifDarkLight(MNColor.semantic_placeholder))
            id = R.id.avatar_count_overlay_view
            setBackgroundResource(R.drawable.shape_circle)
            paintBackground(ifDarkLight(R.color.core_gray_3, R.color.ghost_grey_3))
            addView(this)
            gone()
        }
    }

    fun addAvatar(
        avatarUrl: String,
        borderStyle: BorderStyle = BorderStyle.NONE
    ) = addAvatar(
        AvatarUrlItem(avatarUrl, borderStyle)
    )

    fun addAvatar(
        avatarBitmap: Bitmap,
        borderStyle: BorderStyle = BorderStyle.NONE
    ) = addAvatar(
        AvatarBitmapItem(avatarBitmap, borderStyle)
    )

    fun addAvatar(
        @DrawableRes avatarDrawableRes: Int,
        tint: MNColor = MNColor.EMPTY,
        borderStyle: BorderStyle = BorderStyle.NONE,
    ) = addAvatar(
        AvatarDrawableResItem(avatarDrawableRes, tint, borderStyle)
    )

    /**
     * The new view gets its id and border and is added as a child first. It is then recorded as an
     * entry, its image is loaded if the item is valid, and the layout is rebuilt.
     */
    fun addAvatar(avatar: AvatarItem) {
        // Any avatar beyond the sixth is silently dropped. Entries beyond the visible cap are
        // still created but are hidden during layout.
        if (avatarEntries.size >= DEFAULT_MAX_ITEMS) return

        val avatarView = AsyncCircularImageView(context).apply {
            // The id comes from the current entry count, which matches the index this entry will
            // occupy once it is added.
            id = getAvatarViewId(avatarEntries.size)

            // Only WHITE also enlarges the avatar's slot and insets the badge during layout; the
            // other styles change only the border width and color.
            when (avatar.borderStyle) {
                BorderStyle.WHITE -> {
                    borderWidth = resolveDimen(BORDER_WIDTH_RES)
                    borderColor = resolveColor(borderColorWhite)
                    setBorderOverlay(true)
                }
                BorderStyle.GREY_1 -> {
                    borderWidth = resolveDimen(BORDER_WIDTH_RES)
                    borderColor = resolveColor(borderColorGrey1)
                    setBorderOverlay(true)
                }
                BorderStyle.GREY_3_THIN -> {
                    borderWidth = resolveDimen(BORDER_WIDTH_THIN_RES)
                    borderColor = resolveColor(borderColorGrey3Thin)
                    setBorderOverlay(true)
                }
                BorderStyle.GREY_0 -> {
                    borderWidth = resolveDimen(BORDER_WIDTH_RES)
                    borderColor = resolveColor(borderColorGrey0)
                    setBorderOverlay(true)
                }
                BorderStyle.ONBOARDING_AVATAR_OUTLINE -> {
                    borderWidth = resolveDimen(BORDER_WIDTH_RES)
                    borderColor = resolveColor(borderColorOnboardingOutline)
                    setBorderOverlay(true)
                }
                else -> setBorderOverlay(false)
            }

            addView(this)
        }

        avatarEntries.add(AvatarEntry(avatar, avatarView))

        // An invalid item keeps its view and its place in the stack but gets no image.
        if (avatar.isValid()) {
            when (avatar) {
                is AvatarBitmapItem -> avatarView.setImageBitmap(avatar.avatarBitmap)
                is AvatarDrawableResItem -> with(avatar) {
                    avatarView.setImageResource(avatarDrawableRes)

                    if (hasTintColor) {
                        avatarView.paintColor(tintColor)
                    }
                }
                is AvatarUrlItem -> avatarView.load(avatar.avatarUrl)
            }.run {
                // Sealed - No error needed here since `when` is exhaustive
            }
        }

        // The layout is rebuilt here, or skipped while a bulk setter has `batchUpdating` set.
        applyLayoutConstraints()
    }

    /**
     * Removes only the avatar children. The badge view stays attached, and no layout pass runs
     * here, so callers follow up with add calls or a property change.
     */
    fun clearAvatarViews() {
        avatarEntries.forEach {
            removeView(it.view)
        }
        avatarEntries.clear()
    }

    /**
     * In CIRCULAR, a lone avatar fills the whole bounding box, while two or three use the smaller
     * `avatarDimen`; `withBorder` is ignored there. In the other layouts, `withBorder` adds the
     * border width on both sides, for example a 40 px box with a 2 px border gives 44 px.
     */
    @Dimension
    fun resolveAvatarDimension(withBorder: Boolean): Int {
        return when (layout) {
            Layout.CIRCULAR -> if (displayedItemsCount == 1) {
                resolveDimen(size.boundingBoxDimen)
            } else {
                resolveDimen(size.avatarDimen)
            }
            else -> if (withBorder) {
                resolveDimen(size.boundingBoxDimen) + (resolveDimen(BORDER_WIDTH_RES) * 2)
            } else {
                resolveDimen(size.boundingBoxDimen)
            }
        }
    }

    /**
     * Builds a new constraint set on every call, so any constraint not added here is dropped from
     * the previous layout. Entries beyond the cap are hidden, while visible ones get a size and a
     * position based on `layout`. The badge is then shown or hidden before the set is applied.
     */
    private fun applyLayoutConstraints() {
        if (batchUpdating) return

        val constraintSet = ConstraintSet()
        avatarEntries.forEachIndexed { index, avatarEntry ->
            if (index > effectiveMaxCount - 1) {
                avatarEntry.view.gone()
            } else {
                // Only WHITE-bordered avatars get the enlarged size that includes the border.
                @Dimension val viewDimension = resolveAvatarDimension(avatarEntry.avatar.borderStyle == BorderStyle.WHITE)
                val viewId = avatarEntry.view.id
                // For index 0 this resolves to the last id, but that value is unused because the
                // first avatar never links to a previous one.
                val lastViewId = getAvatarViewId(index - 1)

                constraintSet.constrainWidth(viewId, viewDimension)
                constraintSet.constrainHeight(viewId, viewDimension)

                when (layout) {
                    // Each avatar's top is placed `itemSpacing` below the previous avatar's top,
                    // so the column overlaps. The first avatar has no vertical constraint and sits
                    // at the top.
                    Layout.VERTICAL -> {
                        if (index != FIRST_CIRCLE_INDEX) {
                            constraintSet.connect(
                                viewId,
                                ConstraintSet.TOP,
                                lastViewId,
                                ConstraintSet.TOP,
                                itemSpacing
                            )
                        }
                        constraintSet.centerHorizontally(viewId, ConstraintLayout.LayoutParams.PARENT_ID)
                    }
                    // The three slots are top corner, vertically centered on the opposite edge,
                    // and bottom corner. A side with no horizontal constraint falls back to the
                    // left edge, and `mirrorLayout` swaps left and right.
                    Layout.CIRCULAR -> {
                        when (index) {
                            FIRST_CIRCLE_INDEX -> {
                                if (mirrorLayout) {
                                    constraintSet.connect(
                                        viewId,
                                        ConstraintSet.RIGHT,
                                        ConstraintSet.PARENT_ID,
                                        ConstraintSet.RIGHT
                                    )
                                }
                            }
                            // With exactly two avatars, the second one goes to the bottom corner
                            // diagonal from the first; with three, it is centered vertically.
                            SECOND_CIRCLE_INDEX -> {
                                if (displayedItemsCount == 2) {
                                    constraintSet.connect(
                                        viewId,
                                        ConstraintSet.BOTTOM,
                                        ConstraintSet.PARENT_ID,
                                        ConstraintSet.BOTTOM
                                    )
                                    if (mirrorLayout.not()) {
                                        constraintSet.connect(
                                            viewId,
                                            ConstraintSet.RIGHT,
                                            ConstraintSet.PARENT_ID,
                                            ConstraintSet.RIGHT
                                        )
                                    }
                                } else {
                                    constraintSet.centerVertically(viewId, ConstraintLayout.LayoutParams.PARENT_ID)
                                    if (mirrorLayout.not()) {
                                        constraintSet.connect(
                                            viewId,
                                            ConstraintSet.RIGHT,
                                            ConstraintSet.PARENT_ID,
                                            ConstraintSet.RIGHT
                                        )
                                    }
                                }

                            }
                            THIRD_CIRCLE_INDEX -> {
                                constraintSet.connect(
                                    viewId,
                                    ConstraintSet.BOTTOM,
                                    ConstraintSet.PARENT_ID,
                                    ConstraintSet.BOTTOM
                                )
                                if (mirrorLayout) {
                                    constraintSet.connect(
                                        viewId,
                                        ConstraintSet.RIGHT,
                                        ConstraintSet.PARENT_ID,
                                        ConstraintSet.RIGHT
                                    )
                                }
                            }
                        }
                    }
                    else -> {
                        // Each avatar's left edge is placed `itemSpacing` right of the previous
                        // avatar's left edge, and every avatar is centered vertically in the
                        // parent.
                        if (index != FIRST_CIRCLE_INDEX) {
                            constraintSet.connect(
                                viewId,
                                ConstraintSet.LEFT,
                                lastViewId,
                                ConstraintSet.LEFT,
                                itemSpacing
                            )
                        }
                        constraintSet.centerVertically(viewId, ConstraintLayout.LayoutParams.PARENT_ID)
                    }
                }
            }
        }

        // The badge needs at least three stored entries and a positive total that exceeds the
        // visible count. For example, with 6 entries, a horizontal layout, `maxItemCount` 4 and
        // `originalAvatarCount` 10, the badge sits on entry 3 and receives the count 6.
        if (avatarEntries.size >= MINIMUM_ITEMS_FOR_OVERLAY && originalAvatarCount > NO_OVERLAY_COUNT && originalAvatarCount > displayedItemsCount) {
            // In CIRCULAR the badge always covers the middle-slot avatar; the three-entry minimum
            // above guarantees index 2 exists for the call below.
            val lastDisplayedEntry = when (layout) {
                Layout.CIRCULAR -> avatarEntries[SECOND_CIRCLE_INDEX]
                else -> avatarEntries[lastDisplayedItemPosition]
            }
            val addedDimen = resolveDimen(BORDER_WIDTH_RES)
            when (size) {
                Size.EXTRA_SMALL -> overlayCountView.setTextSizeRes(EXTRA_SMALL_TEXT_SIZE_RES)
                Size.MEDIUM -> overlayCountView.setTextSizeRes(MEDIUM_TEXT_SIZE_RES)
                Size.HUGE -> overlayCountView.setTextSizeRes(HUGE_TEXT_SIZE_RES)
                else -> overlayCountView.setTextSizeRes(SMALL_TEXT_SIZE_RES)
            }
            overlayCountView.text = resolveString(R.string.generic_plus_count, originalAvatarCount - displayedItemsCount)
            // With a WHITE border, each edge of the badge is inset by the border width, so the
            // badge covers only the image inside the border.
            constraintSet.connect(R.id.avatar_count_overlay_view, ConstraintSet.TOP, lastDisplayedEntry.view.id, ConstraintSet.TOP, if(lastDisplayedEntry.avatar.borderStyle == BorderStyle.WHITE) addedDimen else 0)
            constraintSet.connect(R.id.avatar_count_overlay_view, ConstraintSet.LEFT, lastDisplayedEntry.view.id, ConstraintSet.LEFT, if(lastDisplayedEntry.avatar.borderStyle == BorderStyle.WHITE) addedDimen else 0)
            constraintSet.connect(R.id.avatar_count_overlay_view, ConstraintSet.BOTTOM, lastDisplayedEntry.view.id, ConstraintSet.BOTTOM, if(lastDisplayedEntry.avatar.borderStyle == BorderStyle.WHITE) addedDimen else 0)
            constraintSet.connect(R.id.avatar_count_overlay_view, ConstraintSet.RIGHT, lastDisplayedEntry.view.id, ConstraintSet.RIGHT, if(lastDisplayedEntry.avatar.borderStyle == BorderStyle.WHITE) addedDimen else 0)
            // The badge is raised above the avatars. In CIRCULAR, the bottom avatar is raised
            // again so it stays on top of the badge.
            overlayCountView.bringToFront()
            if (layout == Layout.CIRCULAR) avatarEntries[THIRD_CIRCLE_INDEX].view.bringToFront()
            overlayCountView.visible()
        } else {
            overlayCountView.gone()
        }

        // The layout applies this set on its next layout pass.
        setConstraintSet(constraintSet)
    }

    fun hasAvatars() = avatarEntries.isNotEmpty()

    /**
     * In CIRCULAR, the parent's constraints are replaced by an exact square of the size's bounding
     * box; the other layouts measure normally.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        when (layout) {
            Layout.CIRCULAR -> {
                val boundingBoxDimension = resolveDimen(size.boundingBoxDimen)
                super.onMeasure(
                    MeasureSpec.makeMeasureSpec(
                        boundingBoxDimension,
                        MeasureSpec.EXACTLY
                    ),
                    MeasureSpec.makeMeasureSpec(
                        boundingBoxDimension,
                        MeasureSpec.EXACTLY
                    )
                )
            }
            else -> super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Goes through the setter, so the layout is rebuilt and the badge hidden.
     */
    fun removeAdditionalOverlayCount() {
        originalAvatarCount = NO_OVERLAY_COUNT
    }

    /**
     * The three bulk setters replace every avatar with one layout pass at the end, since each
     * `addAvatar` call skips its own pass while `batchUpdating` is set.
     */
    fun setAvatarRes(@DrawableRes avatarDrawableRes: Int) {
        batchUpdating = true

        clearAvatarViews()
        addAvatar(avatarDrawableRes)

        batchUpdating = false
        applyLayoutConstraints()
    }

    fun setAvatarUrls(
        avatars: List<String>,
        borderStyle: BorderStyle = BorderStyle.NONE
    ) {
        batchUpdating = true

        clearAvatarViews()

        avatars.forEach {
            addAvatar(it, borderStyle)
        }

        batchUpdating = false
        applyLayoutConstraints()
    }

    fun setAvatars(avatars: List<AvatarItem>) {
        batchUpdating = true

        clearAvatarViews()

        avatars.forEach {
            addAvatar(it)
        }

        batchUpdating = false
        applyLayoutConstraints()
    }

    enum class BorderStyle {
        NONE,
        WHITE,
        GREY_0,
        GREY_1,
        GREY_3_THIN,
        ONBOARDING_AVATAR_OUTLINE
    }

    enum class Layout {
        HORIZONTAL,
        VERTICAL,
        CIRCULAR
    }

    /**
     * `boundingBoxDimen` sizes avatars in the row and column layouts, a lone circular avatar, and
     * the measured circular box. `avatarDimen` sizes each avatar when the circular layout shows
     * two or three.
     */
    enum class Size (
        @DimenRes val boundingBoxDimen: Int,
        @DimenRes val avatarDimen: Int
    ) {
        EXTRA_TINY(R.dimen.text_size_xx_small, R.dimen.avatar_stack_view_circular_avatar_xxxx_tiny_dimension),
        TINY(R.dimen.avatar_stack_view_circular_avatar_xx_tiny_dimension, R.dimen.avatar_stack_view_xxx_small_dimension),
        EXTRA_SMALL(R.dimen.avatar_stack_view_circular_extra_small_dimension, R.dimen.avatar_stack_view_xxx_tiny_dimension),
        SMALL(R.dimen.avatar_stack_view_circular_small_dimension, R.dimen.avatar_stack_view_circular_avatar_xx_tiny_dimension),
        NAVIGATION_PROFILE(R.dimen.avatar_stack_view_circular_nav_profile_avatar_dimension, R.dimen.avatar_stack_view_circular_small_dimension),
        MEDIUM(R.dimen.avatar_stack_view_circular_medium_dimension, R.dimen.avatar_stack_view_circular_small_dimension),
        LARGE(R.dimen.avatar_stack_view_circular_large_dimension, R.dimen.avatar_stack_view_circular_medium_dimension),
        HUGE(R.dimen.avatar_stack_view_circular_huge_dimension, R.dimen.avatar_stack_view_circular_large_dimension)
    }

    enum class Spacing {
        TIGHT,
        MEDIUM,
        LOOSE
    }

    companion object {
        const val DEFAULT_MAX_ITEMS = 6
        const val TIGHT_SPACING_FRACTION = 0.25
        const val MEDIUM_SPACING_FRACTION = 0.5
        const val LOOSE_SPACING_FRACTION = 0.75

        @DimenRes
        const val BORDER_WIDTH_RES = R.dimen.avatar_stack_view_border_width

        @DimenRes
        const val BORDER_WIDTH_THIN_RES = R.dimen.avatar_stack_view_medium_border_width

        /**
         * The badge text size is chosen by `size`: EXTRA_SMALL, MEDIUM and HUGE have their own
         * entries, and every other size uses SMALL.
         */
        @DimenRes
        const val EXTRA_SMALL_TEXT_SIZE_RES = R.dimen.text_size_xxx_extra_small

        @DimenRes
        const val SMALL_TEXT_SIZE_RES = R.dimen.text_size_xx_extra_small

        @DimenRes
        const val MEDIUM_TEXT_SIZE_RES = R.dimen.text_size_xx_small

        @DimenRes
        const val HUGE_TEXT_SIZE_RES = R.dimen.text_size_x_small

        /**
         * Maps an entry index to one of six fixed view ids, which constraint sets need in order to
         * refer to children. Any index outside 0 to 4 maps to the last id.
         */
        @IdRes
        private fun getAvatarViewId(index: Int) = when (index) {
            0 -> R.id.avatar_0_view
            1 -> R.id.avatar_1_view
            2 -> R.id.avatar_2_view
            3 -> R.id.avatar_3_view
            4 -> R.id.avatar_4_view
            else -> R.id.avatar_5_view
        }

        @ColorRes
        const val borderColorWhite = R.color.semantic_background_primary

        @ColorRes
        const val borderColorGrey0 = R.color.shadeless_grey_0

        @ColorRes
        const val borderColorGrey1 = R.color.shadeless_grey_1

        @ColorRes
        const val borderColorGrey3Thin = R.color.mn_arc_divider_send_news

        @ColorRes
        const val borderColorOnboardingOutline = R.color.ghost_grey_3

        /**
         * The last three indices name the circular slots. MINIMUM_ITEMS_FOR_OVERLAY matches
         * MAX_ITEMS_CIRCLE, so the badge code can index the third circular slot.
         */
        const val MAX_ITEMS_CIRCLE = 3
        const val FIRST_CIRCLE_INDEX = 0
        const val SECOND_CIRCLE_INDEX = 1
        const val THIRD_CIRCLE_INDEX = 2
        const val MINIMUM_ITEMS_FOR_OVERLAY = 3
        const val NO_OVERLAY_COUNT = 0
    }

}
