package actions

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

/** Grows the view's height from 1 px up to [targetHeight], then leaves it wrapping its content. */
class ExpandAnimation(private val view: View, private val targetHeight: Int) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // At the end the height wraps the content rather than staying fixed at [targetHeight], so
        // later content changes resize the view.
        view.layoutParams.height = if (interpolatedTime >= 1f) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            // The height is never below 1 px. For example, a target of 200 at time 0.25 gives 50.
            maxOf(1, (targetHeight * interpolatedTime).toInt())
        }
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}
