package com.syrino.android.ui.dialogs

import android.graphics.Color
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.DispatchingCallback
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.BaseComponentFragment
import com.syrino.android.ui.views.RoundedRelativeLayout
import java.lang.ref.WeakReference

/**
 * Full-screen popup holding a back stack of fragments shown with popup navigation. Only one is
 * shown at a time; the companion reaches it. The popup can be dragged or flung off the screen to
 * close it, unless dismissal is locked or the current fragment can't navigate.
 */
class FullScreenContainerDialog : BaseContainerDialog()
{
    /**
     * Built in onCreateView and cleared in onDestroyView, like the other view fields, so it is
     * null while there is no view.
     */
    @JvmField
    var gestureDetector: GestureDetector? = null

    @JvmField
    var mRoundedPopup: RoundedRelativeLayout? = null

    @JvmField
    var mBackground: View? = null

    private var topBar: LinearLayout? = null
    private var fragmentContainer: FrameLayout? = null

    /** Raw y of the last move event, for drag deltas. */
    @JvmField
    var lastRawY: Float = 0f

    /** Raw y of the press that started the current gesture. */
    @JvmField
    var downRawY: Float = 0f

    /** The popup's y when it is not being dragged. */
    @JvmField
    var restingY: Float = 0f

    var downY: Float = 0f
    var initialY: Float = 0f

    /**
     * Set only by showFragment before the dialog is shown. onCreateInitialContainer throws while
     * it is null.
     */
    private var initialFragment: MBFragment? = null
    /**
     * The close waiting on the running slide-out. The end action closes only while this still
     * holds its own runnable, so clearing it or starting another slide-out cancels the earlier
     * close.
     */
    private var pendingDismiss: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_SyriNo_FullScreenDialog)
        // Registers this dialog even when showFragment did not create it, so the companion can
        // reach it.
        instance = WeakReference(this)
    }

    override fun onCreateInitialContainer(): MBFragment
    {
        return initialFragment
            ?: throw IllegalStateException("FullScreenContainerDialog needs a fragment to start with")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val context = inflater.context
        val root = FrameLayout(context)

        // slideOut fades this to transparent and snapBack brings it back to full opacity.
        val background = View(context).apply { setBackgroundColor(Color.BLACK) }
        root.addView(background, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        val popup = RoundedRelativeLayout(context)
        val bar = LinearLayout(context).apply {
            id = R.id.container_dialog_top_bar
            orientation = LinearLayout.VERTICAL
            visibility = View.GONE
        }
        val content = FrameLayout(context).apply { id = R.id.container_dialog_content }
        // The content is added before the bar, so the bar draws on top when setTopBarOverContainer
        // lets the two overlap. The BELOW rule finds the bar by id, whatever the order the two are
        // added in.
        popup.addView(content, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT).apply {
            addRule(RelativeLayout.BELOW, R.id.container_dialog_top_bar)
        })
        popup.addView(bar, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        root.addView(popup, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        mBackground = background
        mRoundedPopup = popup
        topBar = bar
        fragmentContainer = content

        gestureDetector = GestureDetector(context, DialogGestureListener(this, 0))
        popup.setOnTouchListener(DialogTouchListener(this))
        popup.setOnInterceptTouchListener(DispatchingCallback(this, 0))

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // snapBack animates the popup back to this y.
        restingY = mRoundedPopup?.y ?: 0f
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // A newer dialog may already have replaced this one in the companion, and that reference
        // must survive.
        if (instance?.get() === this) instance = null
    }

    override fun onDestroyView()
    {
        // Runs before the views are cleared, so their animators can still be cancelled and no
        // queued close fires once the view is gone.
        cancelPendingDismiss()
        mRoundedPopup = null
        mBackground = null
        topBar = null
        fragmentContainer = null
        gestureDetector = null
        super.onDestroyView()
    }

    /**
     * Outside touches never close the popup.
     */
    override fun dismissOnOutsideClick(): Boolean = false

    /**
     * With [animate] the popup slides down before it closes.
     */
    override fun dismiss(animate: Boolean)
    {
        // Locked dismissal wins over both the animated and the plain close.
        if (!isDismissEnabled()) return
        // A negative direction slides the popup downward.
        if (animate && mRoundedPopup != null) slideOut(-1, false)
        else dismiss()
    }

    /**
     * Slides the popup off the screen, upward for a positive [direction] and downward otherwise,
     * fading the background, then closes the dialog. With [immediate] it closes without sliding.
     */
    fun slideOut(direction: Int, immediate: Boolean)
    {
        val popup = mRoundedPopup
        if (popup == null || immediate)
        {
            // With no view there is nothing to slide, so the dialog closes at once.
            DismissDialogAction(this, false).run()
            return
        }

        val height = popup.height.toFloat()
        // For example, a 1800 px popup goes to y -1800 when sliding up and to y 1800 when sliding
        // down.
        val targetY = if (direction > 0) -height else height
        mBackground?.animate()?.alpha(0f)?.setDuration(SLIDE_DURATION_MILLIS)?.start()
        val dismissAction = Runnable { DismissDialogAction(this, false).run() }
        pendingDismiss = dismissAction
        popup.animate()
            .y(targetY)
            .setDuration(SLIDE_DURATION_MILLIS)
            .withEndAction {
                if (pendingDismiss === dismissAction)
                {
                    pendingDismiss = null
                    dismissAction.run()
                }
            }
            .start()
    }

    /**
     * Returns a dragged popup to its resting place.
     */
    fun snapBack()
    {
        mRoundedPopup?.animate()?.y(restingY)?.setDuration(SLIDE_DURATION_MILLIS)?.start()
        mBackground?.animate()?.alpha(1f)?.setDuration(SLIDE_DURATION_MILLIS)?.start()
    }

    private fun cancelPendingDismiss()
    {
        pendingDismiss = null
        // The cancelled animations do not run their end action, and pendingDismiss is already
        // cleared.
        mRoundedPopup?.animate()?.cancel()
        mBackground?.animate()?.cancel()
    }

    /**
     * Shows [titleComponent] in the popup's top bar.
     */
    fun showTitleComponent(titleComponent: TitleComponent)
    {
        val bar = topBar ?: return
        // createView may have attached the view to a parent, and addView throws for a view that
        // already has one.
        val titleView = titleComponent.createView(layoutInflater, bar)
        (titleView.parent as? ViewGroup)?.removeView(titleView)
        showTitleView(titleView)
    }

    /**
     * Shows [titleView] (a composed screen's title) in the popup's top bar.
     */
    fun showTitleView(titleView: View)
    {
        val bar = topBar ?: return
        // The bar holds one title at a time.
        bar.removeAllViews()
        bar.addView(titleView)
        bar.visibility = View.VISIBLE
    }

    fun removeTitleComponent()
    {
        topBar?.removeAllViews()
        topBar?.visibility = View.GONE
    }

    /**
     * With [over] the fragment fills the popup and the top bar lies over it; otherwise the
     * fragment starts below the top bar.
     */
    fun setTopBarOverContainer(over: Boolean)
    {
        val content = fragmentContainer ?: return
        // The content was added to the RelativeLayout popup in onCreateView, so its params are
        // always this type.
        val params = content.layoutParams as RelativeLayout.LayoutParams
        if (over) params.removeRule(RelativeLayout.BELOW)
        else params.addRule(RelativeLayout.BELOW, R.id.container_dialog_top_bar)
        // Setting the params again makes the popup lay out with the changed rule.
        content.layoutParams = params
    }

    override fun pushFragment(fragment: MBFragment)
    {
        // A new page starts with an empty bar. It attaches its own title if it needs one.
        removeTitleComponent()
        super.pushFragment(fragment)
    }

    override fun popPage()
    {
        if (childFragmentManager.backStackEntryCount > 1) removeTitleComponent()
        super.popPage()
    }

    companion object
    {
        private const val SLIDE_DURATION_MILLIS = 250L

        // A weak reference, so the companion never keeps a closed dialog alive.
        private var instance: WeakReference<FullScreenContainerDialog>? = null

        // Null for a dialog that is not yet added or already removed, even while the reference
        // still holds it.
        @JvmStatic
        fun getInstance(): FullScreenContainerDialog? = instance?.get()?.takeIf { it.isAdded }

        // Renamed for the JVM, because the getter would otherwise clash with the isShowing()
        // function below.
        @get:JvmName("isShowingNow")
        val isShowing: Boolean
            get() = isShowing()

        @JvmStatic
        fun isShowing(): Boolean = getInstance() != null

        /**
         * Shows [fragment] in the popup: pushed onto the showing one, or in a new one.
         */
        @JvmStatic
        fun showFragment(fragment: MBFragment)
        {
            val showing = getInstance()
            if (showing != null)
            {
                showing.pushFragment(fragment)
                return
            }

            val dialog = FullScreenContainerDialog()
            dialog.initialFragment = fragment
            // Registered before it is shown. getInstance still ignores it until it is added.
            instance = WeakReference(dialog)
            FragmentNavigator.showDialog(dialog)
        }

        @JvmStatic
        @JvmOverloads
        fun dismissIfShowing(animate: Boolean = true)
        {
            getInstance()?.dismiss(animate)
        }

        /**
         * Closes the popup only when its current fragment is a [fragmentClass].
         */
        @JvmStatic
        fun dismissIfShowing(fragmentClass: Class<*>)
        {
            val dialog = getInstance() ?: return
            if (fragmentClass.isInstance(dialog.getCurrentFragment())) dialog.dismiss(true)
        }

        /**
         * Closes the popup even when its dismissal is locked.
         */
        @JvmStatic
        @JvmOverloads
        fun forceDismissIfShowing(animate: Boolean = true)
        {
            val dialog = getInstance() ?: return
            // Dismissal stays unlocked after this call.
            dialog.enableDismiss(true)
            dialog.dismiss(animate)
        }

        /**
         * Stops a close that is under way and brings the popup back.
         */
        @JvmStatic
        fun cancelDismissIfShowing()
        {
            val dialog = getInstance() ?: return
            // Clears the queued close first, so the end of the slide-out cannot close the popup
            // after it has come back.
            dialog.cancelPendingDismiss()
            dialog.snapBack()
        }

        fun hasBackstack(): Boolean = getInstance()?.hasBackstack() == true

        @JvmStatic
        fun isCurrentFragment(fragment: MBFragment): Boolean = getInstance()?.getCurrentFragment() === fragment

        /**
         * True when [fragment] is the popup's current page and there is a page below it.
         */
        @JvmStatic
        fun canNavigateBack(fragment: MBFragment): Boolean = isCurrentFragment(fragment) && hasBackstack()

        /**
         * Puts [titleComponent] in the popup's top bar while [fragment] is the current page.
         */
        @JvmStatic
        fun attachTitleComponent(titleComponent: TitleComponent, fragment: MBFragment)
        {
            val dialog = getInstance() ?: return
            val current = dialog.getCurrentFragment()
            // With no page yet, the title is shown anyway.
            if (current == null || current === fragment) dialog.showTitleComponent(titleComponent)
        }
    }
}
