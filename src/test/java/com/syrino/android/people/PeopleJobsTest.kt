package com.syrino.android.people

import com.syrino.android.testing.AppHarness
import com.syrino.android.testing.AppHarness.isShowing
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The people jobs, each from the start of the app as a signed-in member. */
@RunWith(RobolectricTestRunner::class)
class PeopleJobsTest {
    @Test
    fun membersDirectoryFromThePresenceBar() {
        val activity = AppHarness.signUp()
        AppHarness.waitFor("the presence bar's see more") { isShowing(activity, "See more") }
        AppHarness.click(activity, "See more")
        // The explore tab: the members grouped by badge and by place, as the stand-in groups them.
        AppHarness.waitFor("the people explorer's groups") { isShowing(activity, "Seed Keeper") && isShowing(activity, "Portland, OR") }
    }

    @Test
    fun probe() {
        val activity = AppHarness.signUp()
        AppHarness.settle(5)
        fun dump(tag: String) {
            println("PROBE $tag")
            AppHarness.views(activity.window.decorView).forEach { v ->
                val t = (v as? android.widget.TextView)?.text
                val id = if (v.id > 0) try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "?" } else ""
                if (t != null || v.contentDescription != null || id.isNotEmpty())
                    println("PROBE  ${v.javaClass.simpleName} id=$id vis=${v.visibility} click=${v.isClickable} text=$t cd=${v.contentDescription}")
            }
            AppHarness.composeNodes(activity.window.decorView).forEach { println("PROBE  C ${it.config}") }
        }
        dump("main")
        val nav = AppHarness.views(activity.window.decorView).filterIsInstance<com.google.android.material.bottomnavigation.BottomNavigationView>()
        nav.forEach { n -> for (i in 0 until n.menu.size()) println("PROBE nav ${n.menu.getItem(i).itemId} ${n.menu.getItem(i).title}") }
    }
}
