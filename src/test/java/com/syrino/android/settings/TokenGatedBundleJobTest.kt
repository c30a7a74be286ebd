/*
 * Checks that a token-gated bundle's page shows its token requirement and that its join button
 * stops short. The page is opened by its link, and the test waits for its name, the token-gated
 * note and the token amount. After the join is clicked, it lets the app settle for a fixed time,
 * because it then asserts that nothing happened. The plan page must still show, no onboarding
 * container may open, and no membership may exist for the member.
 */
package com.syrino.android.settings

import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.internal.screens.InternalOnboardingContainerFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.settings.SettingsSteps.isShowing
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.long

/**
 * Wallets, as far as the tree runs them: the token-gated bundle's page from its link (the way the first commit
 * reaches a bundle page). Its join stops at InternalOnboarding.launchOnboarding's purchase check (a bundle that is not
 * free or nonpaid is UNPURCHASABLE_BUNDLE), so no onboarding status screen and no wallet screens follow, and nothing is held.
 */
@RunWith(RobolectricTestRunner::class)
class TokenGatedBundleJobTest {
    @Test
    fun tokenGatedJoinStopsAtThePurchaseCheck() {
        // 43 is the id of the token-gated bundle the page is opened for.
        val activity = SettingsSteps.openBundlePage(43)
        SettingsSteps.waitFor(activity, "the token-gated bundle's page") {
            isShowing(activity, "Token Garden") && isShowing(activity, activity.getString(R.string.about_plan_token_gated)) &&
                isShowing(activity, "1 Garden Token")
        }
        // The join button uses the free-join label here too.
        SettingsSteps.click(activity, activity.getString(R.string.mb_join_free))
        // A fixed settle is used instead of waitFor, since the checks below expect nothing to
        // change.
        AppHarness.settle(2)
        // The page is still the plan's about screen after the click.
        assertTrue(FragmentNavigator.isShowingFragment(InternalPlanAboutFragment::class.java))
        assertFalse(FragmentNavigator.isShowingFragment(InternalOnboardingContainerFragment::class.java))
        val memberId = SettingsSteps.member().long("id")
        // No bundle_memberships record at all may belong to this member, not just none for this
        // bundle.
        assertFalse(StandInServer.store.objects("bundle_memberships").any { it.long("member_id") == memberId })
    }
}
