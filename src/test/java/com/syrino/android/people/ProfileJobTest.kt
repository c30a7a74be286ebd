/*
 * Checks a member's profile reached from search, acting on the server's record after each step.
 * Follow and unfollow are confirmed through the signed-up member's followed_member_ids. A spam
 * report is confirmed through a member_reports record, and a block through blacklisted_member_ids.
 * The steps run in order on one profile, and each menu action reopens "More options".
 */
package com.syrino.android.people

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.syrino.android.testing.AppHarness
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/** A member's profile from a search result: its rows, follow and unfollow, a report; block. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobTest {
    /**
     * True only when the array exists and holds the id; a missing array gives null, which compares
     * false.
     */
    private fun follows(id: Long) = PeopleSteps.me().getAsJsonArray("followed_member_ids")?.any { it.asLong == id } == true
    /**
     * Waits until the given label is among the activity's texts, showing the button has flipped
     * state.
     */
    private fun button(activity: android.app.Activity, label: String) = AppHarness.waitFor("the $label button") { label in AppHarness.texts(activity) }

    @Test
    fun profileShowsTheMemberAndFollowsThenUnfollows() {
        val activity = PeopleSteps.signedUp()
        PeopleSteps.openProfileOf(activity, "Mia Moss", "Grows heirloom tomatoes")
        PeopleSteps.see(activity, "Portland, OR")
        // The id comes from the stored member with that name, so the store checks below compare
        // ids, not names.
        val mia = PeopleSteps.memberNamed("Mia Moss").long("id")

        PeopleSteps.tap(activity, "Follow")
        AppHarness.waitFor("the follow stored") { follows(mia) }
        // The toast names the member (the string's {0}, as StringUtil fills it).
        PeopleSteps.see(activity, "You are now following Mia")
        // After a follow the button reads "Following"; after the unfollow it reads "Follow" again.
        button(activity, "Following")

        // Unfollowing asks first.
        PeopleSteps.tap(activity, "Following")
        // Tapping "Following" does not unfollow at once; a confirmation naming the member must
        // show first.
        PeopleSteps.see(activity, "Unfollow Mia Moss")
        PeopleSteps.tap(activity, "Unfollow")
        AppHarness.waitFor("the unfollow stored") { !follows(mia) }
        button(activity, "Follow")

        // The profile's menu: report the member for spam, confirmed with the dialog's right-hand button.
        PeopleSteps.tap(activity, "More options")
        PeopleSteps.tap(activity, "Report Member")
        PeopleSteps.tap(activity, "Spam")
        // "Report" appears in more than one place here; tapLast takes the last one, the dialog's
        // confirming button.
        PeopleSteps.tapLast(activity, "Report")
        AppHarness.waitFor("the report stored") {
            // All three fields must match: the reported member, the signed-up member as reporter,
            // and "spam" as the type.
            StandInServer.store.objects("member_reports").any { it.long("member_id") == mia && it.long("reporter_id") == PeopleSteps.me().long("id") && it.str("report_type") == "spam" }
        }

        // Block, from the menu's "More": confirmed in its dialog, stored on the member, told by the toast.
        PeopleSteps.tap(activity, "More options")
        PeopleSteps.tap(activity, "More")
        PeopleSteps.tap(activity, "Block Mia")
        PeopleSteps.see(activity, "Block Mia?")
        // The dialog's confirm button shares the "Block" word with the menu item; the last match
        // is the button.
        PeopleSteps.tapLast(activity, "Block")
        // As with follows, a missing array counts as not blocked.
        AppHarness.waitFor("the block stored") { PeopleSteps.me().getAsJsonArray("blacklisted_member_ids")?.any { it.asLong == mia } == true }
        PeopleSteps.see(activity, "You blocked Mia")
    }
}
