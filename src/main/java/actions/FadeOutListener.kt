package actions

import android.view.animation.Animation
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer

/** Hands each stage of a fade-out animation to its consumer; any of them may be null. */
class FadeOutListener(
    private val onStart: MNConsumer<Animation>?,
    private val onEnd: MNConsumer<Animation>?,
    private val onRepeat: MNConsumer<Animation>?
) : Animation.AnimationListener {

    /**
     * Each stage goes only to its own consumer, so one listener can serve any subset of stages.
     * Null consumers are passed as they are.
     */
    override fun onAnimationStart(animation: Animation) {
        MNCallback.safeInvoke(onStart, animation)
    }

    override fun onAnimationEnd(animation: Animation) {
        MNCallback.safeInvoke(onEnd, animation)
    }

    override fun onAnimationRepeat(animation: Animation) {
        MNCallback.safeInvoke(onRepeat, animation)
    }
}
