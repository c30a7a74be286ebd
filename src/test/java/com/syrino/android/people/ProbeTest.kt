package com.syrino.android.people

import android.view.View
import android.widget.TextView
import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProbeTest {
    @Test
    fun probe() {
        val activity = PeopleSteps.signedUp()
        AppHarness.settle(8)
        AppHarness.views(activity.window.decorView).filter { it is TextView && (it.text.toString() == "See more" || it.text.toString() == "You're all caught up") }.forEach { v ->
            var p: View? = v
            while (p != null) {
                val id = if (p.id > 0) try { p.resources.getResourceEntryName(p.id) } catch (e: Exception) { "?" } else ""
                val r = android.graphics.Rect(); val vis = p.getGlobalVisibleRect(r)
                println("PROBE ${(v as TextView).text} <- ${p.javaClass.simpleName} id=$id vis=${p.visibility} shown=${p.isShown} rect=$vis $r")
                p = p.parent as? View
            }
        }
    }
}
