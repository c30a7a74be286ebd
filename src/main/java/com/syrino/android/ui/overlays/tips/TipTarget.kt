/*
 * Describes a screen region for a tip to point at, built from a rect or view padded by the tip
 * overlap spacing and kept within screen bounds. The optional target view can be raised above
 * other views and later put back. bringTargetViewFront must run before resetTargetViewBack, since
 * the restore uses the z value saved there.
 */
package com.syrino.android.ui.overlays.tips

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.extensions.resolveDimen
import java.io.Serializable

class TipTarget private constructor() : Serializable
{
    var x = 0
        private set
    var y = 0
        private set
    // Holds the view's own z from before bringTargetViewFront; it starts at 0 if that method was
    // never called.
    private var targetZOrder = 0f
    var width = 0
        private set
    var height = 0
        private set
    // Transient, so a target passed through serialized arguments keeps its bounds but arrives
    // without its view.
    @Transient
    var targetView: View? = null
        private set

    val targetCenterX: Int
        get() = width / 2 + x

    val targetCenterY: Int
        get() = height / 2 + y

    fun bringTargetViewFront()
    {
        targetView?.let {
            targetZOrder = ViewCompat.getTranslationZ(it)
            ViewCompat.setTranslationZ(it, HIGH_Z_ORDER)
        }
    }

    fun resetTargetViewBack()
    {
        targetView?.let {
            ViewCompat.setTranslationZ(it, targetZOrder)
        }
    }

    companion object
    {
        private const val HIGH_Z_ORDER = 9999f

        @JvmStatic
        fun empty() : TipTarget
        {
            return TipTarget()
        }

        @JvmStatic
        fun fromRect(context : Context, rect : Rect) : TipTarget
        {
            val target = TipTarget()
            // Each side grows by this spacing. With spacing 16, a rect with left 10 and width 100
            // gives x = max(-6, 0) = 0 and width 132, capped at the screen width.
            val resolveDimen = context.resolveDimen(R.dimen.tip_overlap_spacing)
            target.x = Math.max(rect.left - resolveDimen, 0)
            target.y = Math.max(rect.top - resolveDimen, 0)
            target.width = Math.min(rect.width() + resolveDimen * 2, Config.screenWidthDeprecated)
            target.height = Math.min(rect.height() + resolveDimen * 2, Config.screenHeightDeprecated)
            return target
        }

        @JvmStatic
        fun fromView(view: View) : TipTarget
        {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            // Shifts the rect up by the top inset, so y is measured in the same space as the overlay.
            rect.offset(0, -view.resolveDimen(R.dimen.screen_inset_top))
            val target = fromRect(view.context, rect)
            target.targetView = view
            return target
        }
    }
}
