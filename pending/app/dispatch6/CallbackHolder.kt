/*
 * Holds four untyped values and casts them according to which of three callback entry points is
 * invoked. The completion callback hands all four, plus the received bundle, to LoginManager.c.
 * The controller callback runs a session command and can pass its future to a result receiver. The
 * cancel callback ends a view's animation transition. The four fields are never changed, so each
 * instance must be built with values whose types match the one interface it is used through; a
 * mismatch throws ClassCastException when that callback fires.
 */
package app.dispatch6

import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import android.view.View
import androidx.core.os.CancellationSignal
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.SpecialEffectsController
import androidx.fragment.app.f_2
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.V_2
import androidx.media3.session.W_2
import com.facebook.LoginStatusCallback
import com.facebook.internal.PlatformServiceClient
import com.facebook.login.LoginLogger
import com.facebook.login.LoginManager
import com.google.common.util.concurrent.MoreExecutors
import app.rum.DelayedScrollRunnable

/**
 * Shared holder of four captured values; which of them mean what depends on the
 * callback interface through which it is invoked.
 */
class CallbackHolder(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?
) : V_2, CancellationSignal.OnCancelListener, PlatformServiceClient.CompletedListener {

    override fun completed(bundle: Bundle?) {
        // The casts expect String, LoginLogger, LoginStatusCallback and String in that order; a
        // null first or fourth value fails the non-null String cast.
        LoginManager.c(firstArg as String, secondArg as LoginLogger, thirdArg as LoginStatusCallback, fourthArg as String, bundle)
    }

    override fun d(info: MediaSession.ControllerInfo?) {
        val service = firstArg as W_2
        // A null third value becomes Bundle.EMPTY, so q always receives a non-null bundle.
        val params = thirdArg as Bundle? ?: Bundle.EMPTY
        val result = service.g.q(info, secondArg as SessionCommand, params)
        val resultReceiver = fourthArg as ResultReceiver?
        if (resultReceiver != null) {
            // The listener is attached only when a receiver was captured, and the direct executor
            // runs it on whichever thread completes the future.
            result.addListener(
                DelayedScrollRunnable(
                    result,
                    resultReceiver,
                    29
                ), MoreExecutors.directExecutor()
            )
        }
    }

    override fun onCancel() {
        val operationInfo = thirdArg as f_2
        val operation = fourthArg as SpecialEffectsController.Operation
        val view = firstArg as View
        val container = secondArg as DefaultSpecialEffectsController
        // The animation is cleared and the container's transition for the view is ended before
        // operationInfo.a is called.
        view.clearAnimation()
        container.container.endViewTransition(view)
        operationInfo.a()
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animation from operation $operation has been cancelled.")
        }
    }
}
