package actions

import android.view.animation.Animation
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback

/**
 * Runs [onEnd] when the animation of [target] ([kind] 0: one view, 1: an array of views sharing
 * one animation) ends.
 */
class AnimationEndListener(private val target: Any?, private val onEnd: MNAction?, private val kind: Int) :
    Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    /**
     * [target] and [kind] are only held. The end runs [onEnd] whatever the target is, so one
     * listener serves a single view or an array.
     */
    override fun onAnimationEnd(animation: Animation) {
        MNCallback.safeInvoke(onEnd)
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
