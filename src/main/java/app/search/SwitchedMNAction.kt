/*
 * Runs one of four actions on an untyped target, picked by caseIndex: setting a search model's
 * spaceId, logging and then running another action, showing a ComponentOverlay over a
 * non-interactive dialog that fades out after a delay, or leaving a GreenRoom space. The target
 * must have the type its case casts to, or the cast throws ClassCastException. bundleId serves as
 * a space id, a delay or a callback value, depending on the case.
 */
package app.search

import app.actions.SettingsAction
import app.callbacks.BundleCallback
import app.dialogs.DismissListener
import app.dialogs.KeyConsumeListener
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.api.GreenRoom
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.ui.overlays.ComponentOverlay
import com.syrino.android.ui.overlays.ComponentOverlayFadeOutTimer
import com.syrino.android.ui.overlays.ComponentOverlayDestroyObserver
import java.io.Serializable
import timber.log.Timber

class SwitchedMNAction(private val target: Any, private val bundleId: Long, private val caseIndex: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        // Any caseIndex other than 0, 1 or 2 falls to the else branch, which leaves the target
        // GreenRoom space and passes bundleId into a BundleCallback.
        when (caseIndex)
        {
            0 -> (target as SearchFragmentModel).spaceId = bundleId
            1 ->
            {
                Timber.d("Successfully cancelled Internal Membership Status for bundleId: $bundleId")
                (target as MNAction).run()
            }
            2 ->
            {
                with(MBApplication.getMainActivity()) {
                    (target as ComponentOverlay).apply {
                        // The dialog's content is an empty View, and its key events go to
                        // KeyConsumeListener.
                        val dialog = AlertDialog.Builder(this@with).setView(View(this@with)).setOnKeyListener(KeyConsumeListener()).create().apply alert@ {
                            window?.apply {
                                // With the window not touchable, not focusable and not dimming
                                // what lies behind, touches and focus pass to the windows
                                // underneath and the screen is not darkened.
                                addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                                addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                                setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@with, R.color.black)))
                                // make dialog size match the content
                                setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                                // This is the same gravity that showAtLocation receives below, so
                                // the dialog and the overlay are placed alike.
                                attributes.gravity = gravity
                            }
                        }
                        dialog.setOnDismissListener(DismissListener())
                        dialog.show()
                        // Ties both the dialog and the overlay to the main activity's lifecycle
                        // through ComponentOverlayDestroyObserver.
                        MBApplication.getMainActivity().lifecycle.addObserver(ComponentOverlayDestroyObserver(dialog, this))

                        setClippingEnabled(false)
                        // Posted to the current thread's looper so it runs after show() has been
                        // processed. bundleId is the time in ms before the overlay fades out.
                        Handler().post {
                            showAtLocation(this@with.window.decorView, gravity, 0, 0)
                            val view = contentView
                            view.postDelayed({ ComponentOverlayFadeOutTimer(dialog, this, view).start() }, bundleId)
                        }
                    }
                }
            }
            else ->
            {
                ((
                (target as OwnableSpace) as GreenRoom)
                    .leave(MBApplication.getMainActivity(), SettingsAction(24), BundleCallback(bundleId, 4)))
            }
        }
    }

    /**
     * Logs the cancelled internal membership status, then runs the given action
     */
    constructor(spaceId: Long, internalMembershipStatusAction: MNAction) : this(internalMembershipStatusAction, spaceId, 1)
}
