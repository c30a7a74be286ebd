/*
 * Adds named placement rules to a ConstraintSet: each helper adds connections, default sizes,
 * margins or visibility for a view id. Nothing changes on screen until the set is applied, for
 * example through updateConstraints. The helpers build on each other; toRightOf reuses
 * alignVertically.
 */
package com.syrino.android.extensions

import androidx.annotation.Dimension
import androidx.annotation.FloatRange
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintSet

// verticalAlignment: 0 aligns the tops, 2 aligns the bottoms, 1 aligns both
fun ConstraintSet.alignVertically(
    viewId: Int,
    baseId: Int,
    verticalAlignment: Int = 0,
)
{
    // The two checks are separate ifs, not else-branches, so a value accepted by both adds both
    // the top and the bottom connection.
    if (verticalAlignment.isEqualAny(0, 1))
    {
        connect(viewId, ConstraintSet.TOP, baseId, ConstraintSet.TOP)
    }

    if (verticalAlignment.isEqualAny(1, 2))
    {
        connect(viewId, ConstraintSet.BOTTOM, baseId, ConstraintSet.BOTTOM)
    }
}

fun ConstraintSet.centerInParent(
    viewId: Int,
    fullWidth: Boolean = false,
    fullHeight: Boolean = false,
)
{
    // MATCH_CONSTRAINT_SPREAD fills the space between the constraints and WRAP sizes the view to
    // its content; these defaults take effect when the view's dimension is match-constraint.
    constrainDefaultWidth(viewId, if (fullWidth) ConstraintSet.MATCH_CONSTRAINT_SPREAD else ConstraintSet.MATCH_CONSTRAINT_WRAP)
    constrainDefaultHeight(viewId, if (fullHeight) ConstraintSet.MATCH_CONSTRAINT_SPREAD else ConstraintSet.MATCH_CONSTRAINT_WRAP)
    centerVertically(viewId, ConstraintSet.PARENT_ID)
    centerHorizontally(viewId, ConstraintSet.PARENT_ID)
}

fun ConstraintSet.matchHeight(viewId: Int, baseId: Int)
{
    // With a match-constraint height the view spans from the base's top to its bottom; with a
    // fixed height it is centered within that span instead.
    connect(viewId, ConstraintSet.TOP, baseId, ConstraintSet.TOP)
    connect(viewId, ConstraintSet.BOTTOM, baseId, ConstraintSet.BOTTOM)
}

fun ConstraintSet.matchWidth(viewId: Int, baseId: Int)
{
    // LEFT and RIGHT are used rather than START and END, so the sides do not swap in right-to-left
    // layouts.
    connect(viewId, ConstraintSet.LEFT, baseId, ConstraintSet.LEFT)
    connect(viewId, ConstraintSet.RIGHT, baseId, ConstraintSet.RIGHT)
}

fun ConstraintSet.setLeftRightMargins(
        @IdRes viewId: Int,
        @Dimension margin: Int,
        connectSidesToParent: Boolean = true,
        @FloatRange(from = 0.0, to = 1.0) bias: Float = 0f)
{
    // When this is false, the view must already be connected on both sides, because margins apply
    // only to sides that have a connection.
    if (connectSidesToParent)
    {
        connect(viewId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
    }

    setMargin(viewId, ConstraintSet.LEFT, margin)
    setMargin(viewId, ConstraintSet.RIGHT, margin)
    // A bias of 0 places the view against the left margin and 0.5 centers it; a margin of 16 with
    // bias 0 puts its left edge 16 px from the left anchor.
    setHorizontalBias(viewId, bias)
}

fun ConstraintSet.toBottomLeft(
    viewId: Int,
    baseId: Int,
    fullWidth: Boolean = false,
)
{
    constrainDefaultWidth(viewId, if (fullWidth) ConstraintSet.MATCH_CONSTRAINT_SPREAD else ConstraintSet.MATCH_CONSTRAINT_WRAP)
    connect(viewId, ConstraintSet.LEFT, baseId, ConstraintSet.LEFT)
    connect(viewId, ConstraintSet.BOTTOM, baseId, ConstraintSet.BOTTOM)
}

fun ConstraintSet.toBottomRight(
    viewId: Int,
    baseId: Int,
    fullWidth: Boolean = false,
)
{
    constrainDefaultWidth(viewId, if (fullWidth) ConstraintSet.MATCH_CONSTRAINT_SPREAD else ConstraintSet.MATCH_CONSTRAINT_WRAP)
    connect(viewId, ConstraintSet.RIGHT, baseId, ConstraintSet.RIGHT)
    connect(viewId, ConstraintSet.BOTTOM, baseId, ConstraintSet.BOTTOM)
}

fun ConstraintSet.toRightOf(
    viewId: Int,
    baseId: Int,
    verticalAlignment: Int = 0,
)
{
    // The view's left edge meets the base's right edge; vertical placement follows
    // alignVertically, which aligns the tops by default.
    connect(viewId, ConstraintSet.LEFT, baseId, ConstraintSet.RIGHT)
    alignVertically(viewId, baseId, verticalAlignment)
}

fun ConstraintSet.toTopRight(
    viewId: Int,
    baseId: Int,
    fullWidth: Boolean = false,
)
{
    constrainDefaultWidth(viewId, if (fullWidth) ConstraintSet.MATCH_CONSTRAINT_SPREAD else ConstraintSet.MATCH_CONSTRAINT_WRAP)
    connect(viewId, ConstraintSet.RIGHT, baseId, ConstraintSet.RIGHT)
    connect(viewId, ConstraintSet.TOP, baseId, ConstraintSet.TOP)
}

/**
 * GONE takes the views out of the layout, so constraints to them collapse; INVISIBLE, in the next
 * helper, keeps their space.
 */
fun ConstraintSet.toggleShowGone(
    visible: Boolean = true,
    vararg viewIds: Int,
) = viewIds.forEach { setVisibility(it, if (visible) ConstraintSet.VISIBLE else ConstraintSet.GONE) }

fun ConstraintSet.toggleShowInvisible(
    visible: Boolean = true,
    vararg viewIds: Int,
) = viewIds.forEach { setVisibility(it, if (visible) ConstraintSet.VISIBLE else ConstraintSet.INVISIBLE) }
