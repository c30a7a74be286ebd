package com.syrino.android.settings

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.Config
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment
import com.syrino.android.settings.SettingsSteps.isShowing
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.WalletConnectStandIn
import stubs.server.long
import stubs.server.str

/**
 * Wallets: a member whose token-gated bundle waits for access (data.json) opens its status from the settings'
 * purchases, connects a wallet through WalletConnect (the stand-in wallet signs), picks it and confirms: the server
 * links the wallet (create_wallet) and answers the token-gated plan unpaid (no token or payment can be checked here);
 * back on the selection the member removes the wallet (unlink_wallet).
 */
@RunWith(RobolectricTestRunner::class)
class WalletJobTest {
    @Test
    fun pendingTokenGatedBundleConnectsAWallet() {
        System.setProperty(Config.WALLETCONNECT_BRIDGE_SETTING, WalletConnectStandIn.start())
        val activity = AppHarness.signIn("omar@garden.example", "omarpass123")
        SettingsSteps.openPurchase(activity, "Token Garden")
        SettingsSteps.waitFor(activity, "the token-gated plan") { isShowing(activity, "1 Garden Token") }
        SettingsSteps.click(activity, activity.getString(R.string.status))
        SettingsSteps.waitFor(activity, "the onboarding status") { isShowing(activity, activity.getString(R.string.utils_general_connect_wallet)) }
        SettingsSteps.clickExact(activity, activity.getString(R.string.utils_general_connect_wallet))
        SettingsSteps.waitFor(activity, "the wallet selection") {
            isShowing(activity, activity.getString(R.string.select_wallet_intro)) && isShowing(activity, activity.getString(R.string.add_crypto_payment_method))
        }
        // A hook on the rows' remove button hears its taps, not the rows being shown.
        var removeTaps = 0
        ((FragmentNavigator.currentFragment as ContainerFragment).getCurrentChildFragment() as InternalSelectWalletFragment).walletsListComposite.model.onUnlinkWalletClicked = MNAction { removeTaps++ }
        SettingsSteps.click(activity, activity.getString(R.string.add_crypto_payment_method))
        SettingsSteps.waitFor(activity, "the wallet choice") { isShowing(activity, "WalletConnect") }
        SettingsSteps.click(activity, "WalletConnect")
        val omar = StandInServer.store.member(3)!!
        SettingsSteps.waitFor(activity, "the linked wallet") {
            omar.getAsJsonArray("wallets")?.any { it.asJsonObject.str("address") == WalletConnectStandIn.ADDRESS } == true && isShowing(activity, "0x7a11")
        }
        assertEquals(0, removeTaps)
        SettingsSteps.click(activity, activity.getString(R.string.select_wallet_continue))
        SettingsSteps.waitFor(activity, "the confirmation") { isShowing(activity, "Your walletconnect wallet") }
        SettingsSteps.click(activity, activity.getString(R.string.confirm_button_title))
        SettingsSteps.waitFor(activity, "the unpaid answer") { isShowing(activity, "Payment required") }
        // Nothing was paid: the bundle still waits.
        assertEquals("pending", StandInServer.store.objects("bundle_memberships").single { it.long("member_id") == 3L }.str("status"))
        // Back on the wallet selection, the member removes the wallet (unlink_wallet).
        SettingsSteps.click(activity, activity.getString(R.string.action_ok))
        activity.onBackPressedDispatcher.onBackPressed()
        SettingsSteps.waitFor(activity, "the wallet selection again") { isShowing(activity, activity.getString(R.string.select_wallet_intro)) }
        SettingsSteps.click(activity, activity.getString(R.string.remove))
        SettingsSteps.waitFor(activity, "the unlink question") { isShowing(activity, activity.getString(R.string.wallet_unlink_title)) }
        assertEquals(1, removeTaps)
        SettingsSteps.click(activity, activity.getString(R.string.wallet_disconnect_action))
        SettingsSteps.waitFor(activity, "the wallet unlinked") { omar.getAsJsonArray("wallets").size() == 0 }
    }
}
