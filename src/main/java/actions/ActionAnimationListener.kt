package actions

import android.view.animation.Animation
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback

/** Runs [action] once the animation ends; [kind] 0 is the wobble zoom, 1 the height expansion. */
class ActionAnimationListener(private val kind: Int, private val action: MNAction?) : Animation.AnimationListener {

    /**
     * Only the animation's end matters here, and [kind] does not change what runs.
     */
    override fun onAnimationStart(animation: Animation) {}

    /**
     * [action] may be null and is passed to safeInvoke as it is.
     */
    override fun onAnimationEnd(animation: Animation) {
        MNCallback.safeInvoke(action)
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
