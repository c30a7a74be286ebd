/*
 * Keeps track of one active full-screen loading dialog fragment in a single singleton slot. show
 * packs the cancel handler and overlay style into the fragment's argument Bundle, closes any
 * previous dialog, stores the new fragment and shows it on the main activity's fragment manager.
 * The fragment reads those arguments back in onCreateView to choose its background colours. close
 * dismisses a fragment and clears the slot even when dismissal throws. A back press runs the
 * cancel handler before closing.
 */
package com.syrino.android.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setBackgroundColorRes

import timber.log.Timber

object LoadingDialog
{
    // Volatile so a write from one thread is seen by reads on another; show sets it and close
    // clears it.
    @Volatile
    private var activeFragment: LoadingDialogFragment? = null

    val instance: LoadingDialogFragment? get() = activeFragment

    // The default argument is read at call time, so a bare close() targets whatever fragment is
    // stored at that moment.
    @JvmStatic
    @JvmOverloads
    fun close(instance: LoadingDialogFragment? = activeFragment)
    {
        // A null instance does nothing and leaves the slot untouched.
        instance?.let {
            try
            {
                it.dismiss()
            }
            catch (e: Throwable)
            {
                // Anything thrown by dismiss is logged as a warning and swallowed, so callers
                // never see a failure here.
                Timber.w(e)
            }
            finally
            {
                // The slot is cleared whether or not the given instance is the one stored.
                activeFragment = null
            }
        }
    }

    // Returns false if showing threw; in that case no fragment stays stored.
    fun show(onCancel: MNAction?, style: Style): Boolean
    {
        var isSuccess = true
        val dialog = LoadingDialogFragment()

        val args = Bundle()
        // Keys must match the ones onCreateView reads; a null handler is simply left out, so the
        // fragment falls back to null.
        onCancel?.let { args.putSerializable("cancel_handler", it) }
        args.putSerializable("dialog_style", style)

        dialog.arguments = args

        val mainActivity = MBApplication.getMainActivity()

        // Dismisses and forgets any earlier dialog before the new one is stored, so the slot never
        // points at a replaced fragment.
        close()

        try
        {
            activeFragment = dialog
            // A main activity that is not a FragmentActivity, or is null, throws here and ends in
            // the catch block.
            activeFragment?.show((mainActivity as FragmentActivity).supportFragmentManager)
        }
        catch (e: Throwable)
        {
            Timber.d("Couldn't show loading dialog")
            e.printStackTrace()
            // Cleared so instance does not report a fragment that never appeared.
            activeFragment = null
            isSuccess = false
        }

        return isSuccess
    }

    fun showBlack(onCancel: MNAction?) = show(onCancel, Style.BLACK_OVERLAY)

    fun showDark(onCancel: MNAction?) = show(onCancel, Style.DARK_OVERLAY)

    fun showTransparent(onCancel: MNAction?) = show(onCancel, Style.TRANSPARENT_OVERLAY)

    fun showBlack() = showBlack(null)

    @JvmStatic
    fun showDark() = showDark(null)

    @JvmStatic
    fun showTransparent() = showTransparent(null)

    /** Closes the active loading dialog, if any (the Java callers' name for [close]). */
    @JvmStatic
    fun dismiss() = close()

    // Passed through the Bundle with putSerializable, which enums support.
    enum class Style
    {
        BLACK_OVERLAY,
        DARK_OVERLAY,
        TRANSPARENT_OVERLAY
    }

    class LoadingDialogFragment : MBDialog()
    {
        private var cancelHandler: MNAction? = null
        /**
         * Placeholder until onCreateView reads the real style from the arguments.
         */
        private var style: Style = Style.DARK_OVERLAY

        override val isViewAvailable: Boolean
            get() = view != null

        /**
         * The handler runs first so callers can react before the slot is cleared by close(this).
         */
        public override fun onBackPressed()
        {
            cancelHandler?.run()
            close(this)
        }

        override fun onCreate(savedInstanceState: Bundle?)
        {
            super.onCreate(savedInstanceState)

            setStyle(STYLE_NORMAL, R.style.Theme_SyriNo_FullScreenDialog)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View
        {
            // Arguments are read here, not in onCreate, so both fields keep their defaults until
            // the view is created.
            cancelHandler = getArgumentSafe("cancel_handler", null)
            style = getArgumentSafe("dialog_style", Style.DARK_OVERLAY)
            val root = inflater.inflate(R.layout.dialog_loading, container, false)

            val whiteCircle = root.findViewById<FrameLayout>(R.id.flWhiteCircle)

            // Black and dark overlays each pick a colour pair through ifDarkLight; the transparent
            // overlay uses one fixed colour.
            when (style)
            {
                Style.BLACK_OVERLAY -> root!!.setBackgroundColorRes(
                    ifDarkLight(R.color.gray_A2, R.color.gray_F0)
                )
                Style.DARK_OVERLAY -> root!!.setBackgroundColorRes(
                    ifDarkLight(R.color.gray_6C, R.color.gray_F0)
                )
                Style.TRANSPARENT_OVERLAY -> root!!.setBackgroundColorRes(R.color.transparent)
            }

            // The circle is painted for every style, including the transparent overlay.
            ColorPainter.paintBackground(whiteCircle, ifDarkLight(R.color.gray_EF, R.color.gray_F0))

            return root
        }
    }
}
