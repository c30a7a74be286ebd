/*
 * Edits a layout's constraints by cloning them into a new ConstraintSet, running the block, then
 * applying the result.
 */
package com.syrino.android.extensions

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

fun ConstraintLayout.updateConstraints(constraintSet: ConstraintSet.() -> Unit) {
    ConstraintSet().also { set ->
        set.clone(this)
        constraintSet(set)
        set.applyTo(this)
    }
}
