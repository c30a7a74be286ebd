/*
 * Checks the ambassador level flow as the host, whose existing referral earns the first level. It
 * runs in its own class because the host signs in rather than signing up, and both cannot share
 * one JVM's app state. It walks ambassador link, level list, level detail, referred members, and
 * then the invite-accepted link.
 */
package com.syrino.android.people

import com.syrino.android.app.managers.Config
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The member's level (a class of its own: the host's sign-in, a start that can't follow a sign-up in one JVM). */
@RunWith(RobolectricTestRunner::class)
class LevelJobTest {
    /**
     * The member's level: the host referred Omar (data.json), so 1 referral earns Seedling (1 needed; Sprout needs 3).
     * The invite screen's reward row (shown to an ambassador) opens the levels; a level's link opens its detail,
     * whose "Members you referred" lists Omar. The invite-accepted link (as a notification gives it) greets Omar.
     */
    @Test
    fun levelEarnedByReferralsAndItsDetail() {
        // signIn gives the host account from the seeded data, not a fresh member, so the referral
        // already exists.
        val activity = AppHarness.signIn()
        AppHarness.openLink(Config.getLinkSchemeProtocol() + "spaces/1/ambassador")
        // "Earned" and the level name on the reward row show the single referral already counts.
        PeopleSteps.see(activity, "Referral Link", "Earned", "Seedling")
        PeopleSteps.tap(activity, "Seedling")
        PeopleSteps.see(activity, "Ambassador Level", "1 referral: A packet of heirloom seeds", "3 referrals: A trowel with your name")
        // The level name is on screen more than once at this point. tapLast takes the last match,
        // the level's own link in the list, rather than the row that opened it.
        PeopleSteps.tapLast(activity, "Seedling")
        PeopleSteps.see(activity, "A packet of heirloom seeds", "Members you referred")
        PeopleSteps.tap(activity, "Members you referred")
        // The list opens in the main screen as the popup slides away; the link waits till the popup is gone (its greeting would
        // be pushed onto the closing popup and go with it). Omar's name alone also shows in the home feed's presence bar.
        AppHarness.waitFor("the referred members, the popup closed") {
            // Both conditions are needed: the fragment check alone would pass while the popup
            // still covers it, and the member's name alone is not enough because it also shows
            // elsewhere. The join line appears only in this list.
            FragmentNavigator.isShowingFragment(GeneralMembersListFragment::class.java) && AppHarness.isShowing(activity, "Joined Apr 1, 2024")
        }
        AppHarness.openLink(Config.getLinkSchemeProtocol() + "spaces/1/invite-accepted")
        // The greeting and the next-level hint must both show; each poll re-lays out so newly
        // added views count.
        AppHarness.waitFor("Omar greeted") { AppHarness.layout(activity); listOf("Congratulations, Omar joined!", "Reach Sprout with 3 referrals").all { AppHarness.isShowing(activity, it) } }
    }
}
