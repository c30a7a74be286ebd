package app.dratedex

import androidx.constraintlayout.widget.ConstraintSet

/**
 * Puts the top of the view right below the bottom of the anchor (a view or guideline).
 */
fun ConstraintSet.constrainBelowParent(viewId: Int, anchorId: Int) {
    // Only the top edge is constrained, with no margin.
    connect(viewId, ConstraintSet.TOP, anchorId, ConstraintSet.BOTTOM)
}
