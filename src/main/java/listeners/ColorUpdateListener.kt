package listeners

import android.animation.ValueAnimator
import android.view.View
import androidx.annotation.ColorInt
import com.syrino.android.app.callbacks.MNAction

/**
 * Paints [view]'s background with each colour of [animator] (built with an ArgbEvaluator). On the
 * last frame the background settles on [endColor], then [next] is handed on: [kind] 1 runs it as
 * an MNAction (none when null), [kind] 2 starts it as the following ValueAnimator.
 */
class ColorUpdateListener(
        private val animator: ValueAnimator,
        private val view: View,
        @ColorInt private val endColor: Int,
        private val next: Any?,
        val kind: Int
) : ValueAnimator.AnimatorUpdateListener
{
    override fun onAnimationUpdate(animation: ValueAnimator)
    {
        view.setBackgroundColor(animation.animatedValue as Int)
        // Frames before the last only paint; the hand-off below runs on the frame where the
        // fraction reaches 1.
        if (animator.animatedFraction < 1f)
        {
            return
        }
        view.setBackgroundColor(endColor)
        when (kind)
        {
            1 -> (next as MNAction?)?.run()
            // Kind 2 requires next to be a ValueAnimator; a null there throws.
            2 -> (next as ValueAnimator).start()
            else -> throw IllegalArgumentException("Unknown listener kind: $kind")
        }
    }
}
