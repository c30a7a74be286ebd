/*
 * Abstract full-screen dialog that puts a subclass layout inside a CutoutLayout and keeps one
 * shared activeInstance slot. show() takes the slot and only then shows itself on the main
 * activity's fragment manager, and dismiss and onDismiss give the slot back. Subclasses supply
 * layoutResource and onInitializeLayout, and the position, background and cutout setters need
 * onCreateView to have run first.
 */
package com.syrino.android.ui.overlays

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import butterknife.ButterKnife
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.isNotNull
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.overlays.tips.TipTarget
import com.syrino.android.ui.views.CutoutLayout

abstract class BaseOverlay : MBDialog() {

    companion object {
        /**
         * Set by show; dismiss always clears it, and onDismiss clears it only when it still points
         * to this instance.
         */
        var activeInstance: MBDialog? = null

        @JvmStatic
        val isShowing: Boolean get()= activeInstance.isNotNull
    }

    override val isViewAvailable: Boolean
        get() = overlayView != null

    lateinit var overlayContainer: CutoutLayout
        private set
    var overlayView: View? = null
        private set

    abstract val layoutResource: Int
    abstract fun onInitializeLayout(view: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun show() {
        // A show() call made while any overlay holds the slot is ignored without a message.
        if (activeInstance == null) {
            activeInstance = this
            show((MBApplication.getMainActivity() as FragmentActivity).supportFragmentManager)
        }
    }

    override fun dismiss() {
        super.dismiss()

        // Cleared after super.dismiss() whichever instance holds the slot.
        activeInstance = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (activeInstance === this) {
            activeInstance = null
        }
    }

    override fun onBackPressed() {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_tip_overlay, container, false)
        overlayContainer = view as CutoutLayout
        overlayView = inflater.inflate(layoutResource, overlayContainer, false)
        (overlayView?.parent as? ViewGroup)?.removeView(overlayView)
        overlayContainer.addView(overlayView)
        mUnbinder = ButterKnife.bind(this, overlayContainer)
        // Runs after the layout is added to the container and bound, so the subclass can find its
        // views.
        onInitializeLayout(overlayView!!)
        return overlayContainer
    }

    /**
     * overlayContainer is lateinit, so calling this before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    fun setBackgroundColor(@ColorInt color: Int) {
        overlayContainer.setBackgroundColor(color)
    }

    fun setOverlayX(xPosition: Float) {
        overlayView?.x = xPosition
    }

    fun setOverlayY(yPosition: Float) {
        overlayView?.y = yPosition
    }

    fun setCutoutTarget(target: TipTarget) {
        overlayContainer.setCutout(target)
    }

    /**
     * Lets taps inside the cutout through to the screen below the overlay.
     */
    fun updateClickThroughRegion() {
        // Without an attached activity, no listener is installed.
        val screen = activity ?: return
        // A touch inside the cutout is sent on to the activity, and the listener reports it
        // handled only if that dispatch returns true; a touch outside returns false.
        overlayContainer.setOnTouchListener { _, event ->
            overlayContainer.isInCutout(event.x, event.y) && screen.dispatchTouchEvent(event)
        }
    }
}
