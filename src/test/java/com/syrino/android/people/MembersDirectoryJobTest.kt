/*
 * Checks the members directory reached from the presence bar, then that overlapping refreshes do
 * not duplicate rows. The list fragment can sit deep in child fragment managers, so fragments()
 * flattens the whole tree. The test first waits until a resumed list fragment shows every expected
 * name. It then takes that list's paginated adapter, refreshes it twice in a row, and compares the
 * item count with the count before.
 */
package com.syrino.android.people

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.testing.AppHarness
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The members directory from the presence bar's "See more": its explorer, then all members. */
@RunWith(RobolectricTestRunner::class)
class MembersDirectoryJobTest {
    /**
     * Depth-first: each fragment comes before its children. The recursion ends at managers with no
     * fragments, which give empty lists.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun membersDirectoryFromThePresenceBar() {
        val activity = PeopleSteps.signedUp()
        PeopleSteps.openDirectory(activity)
        // The explore tab opens first; its filter badge switches to the list of all members.
        PeopleSteps.see(activity, "Explore")
        PeopleSteps.tap(activity, "Explore")
        PeopleSteps.tap(activity, "All")
        // The names on the list's page (they also show in the home feed's presence bar from the start).
        val names = listOf("Hannah Host", "Lena Leaf", "Mia Moss", "Omar Oak")
        AppHarness.waitFor("all members listed") {
            AppHarness.layout(activity)
            // Only resumed list fragments count, so a paused one left in the back stack cannot
            // satisfy the wait. "== true" turns a missing view into false.
            fragments((activity as FragmentActivity).supportFragmentManager).filterIsInstance<SpaceMembersListFragment>().any { f ->
                f.isResumed && f.view?.let { v -> AppHarness.views(v).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.containsAll(names) } == true
            }
        }
        // Pulled to refresh twice, the second time while the first page is still on its way: each member is listed once.
        val rows = fragments((activity as FragmentActivity).supportFragmentManager).filterIsInstance<SpaceMembersListFragment>()
            .filter { it.isResumed }.flatMap { AppHarness.views(it.requireView()) }.filterIsInstance<RecyclerView>()
            .mapNotNull { it.adapter as? PaginatedRecyclerViewAdapter }.first { it.itemCount > 0 }
        // The count is taken once the first page is fully shown, before either refresh.
        val listed = rows.itemCount
        rows.refresh()
        // The second refresh is issued right after the first, without waiting, so two first-page
        // loads overlap.
        rows.refresh()
        AppHarness.settle(3)
        // A page appended twice by the overlapping loads would raise the count above the one read
        // before.
        assertEquals(listed, rows.itemCount)
    }
}
