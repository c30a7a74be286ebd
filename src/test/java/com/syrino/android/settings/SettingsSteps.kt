package com.syrino.android.settings

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonObject
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.testing.AppHarness
import org.robolectric.Shadows
import java.time.Instant
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/** Steps of the settings jobs as a member takes them on the main screen. */
object SettingsSteps {
    /** The member signed up as (AppHarness.signUp's default email), as the server stores it. */
    fun member(email: String = "rosa@garden.example"): JsonObject =
        StandInServer.store.objects("members").single { it.str("email") == email }

    /** AppHarness.waitFor, telling on failure what the screen showed. */
    fun waitFor(activity: Activity, what: String, condition: () -> Boolean) = try {
        // The 20 seconds are wall time, not app clock.
        AppHarness.waitFor(what, 20, condition)
    } catch (e: AssertionError) {
        // On timeout, this rethrows with the current fragment's visibility, size and window, and
        // its Compose content descriptions. That shows why a text or icon was not found.
        val view = FragmentNavigator.currentFragment?.view
        throw AssertionError("${e.message}; on ${FragmentNavigator.currentFragment?.javaClass?.simpleName} (view shown ${view?.isShown}, " +
            "${view?.width}x${view?.height}, in the activity's window ${view?.rootView === activity.window.decorView}, icons " +
            "${view?.let { AppHarness.composeNodes(it) }.orEmpty().mapNotNull { it.config.getOrNull(SemanticsProperties.ContentDescription) }}): ${texts(activity)}")
    }

    /** The texts shown in all the app's windows (settings screens open in a dialog window). */
    fun texts(activity: Activity): List<String> = AppHarness.texts(activity)

    /**
     * This is a substring match ignoring case, so a longer text containing [text] counts too.
     */
    fun isShowing(activity: Activity, text: String) = AppHarness.isShowing(activity, text)

    /** Clicks the shown view or Compose node with [text], in the topmost window that shows it. */
    fun click(activity: Activity, text: String) = AppHarness.click(activity, text)

    /** Taps the icon described as [description] (its content description) once the screen shown now shows it. */
    fun tapIcon(activity: Activity, description: String) = waitFor(activity, "the icon $description") {
        // This runs inside waitFor, so it retries each tick until a described node has a click
        // action that returns true.
        FragmentNavigator.currentFragment?.view?.let { AppHarness.composeNodes(it) }.orEmpty().any { n ->
            var node: SemanticsNode? = n.takeIf { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
            // The described node itself may hold no action, so this climbs to the nearest ancestor
            // that has one. With none, the tick counts as a miss.
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            node?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() == true
        }
    }

    /** Taps the main screen's tab labelled [label] and waits for its screen. */
    fun openTab(activity: Activity, label: String) {
        // The wait below needs a different fragment instance than the one shown before the tap.
        val before = FragmentNavigator.currentFragment
        AppHarness.click(activity, label)
        // A null view means the new fragment has not built its screen yet, so none of its texts
        // can be found.
        waitFor(activity, "the $label tab") { FragmentNavigator.currentFragment.let { it != null && it !== before && it.view != null } }
    }

    /** The personal settings as the first commit joins them: the Profile tab, then its settings action. */
    fun openPersonalSettings(activity: Activity) {
        val settings = activity.getString(R.string.settings)
        openTab(activity, "Profile")
        tapIcon(activity, settings)
        waitFor(activity, "the settings screen") { FragmentNavigator.isShowingFragment(SettingsRootFragment::class.java) }
    }

    /** A new member's personal settings. */
    fun signedUpInPersonalSettings(): Activity = AppHarness.signUp().also { openPersonalSettings(it) }

    /** From the personal settings' subscriptions, the plan page of the purchase named [name]. */
    fun openPurchase(activity: Activity, name: String) {
        openPersonalSettings(activity)
        // The list may fill in after the settings screen shows, and click would fail at once if
        // the row were missing.
        waitFor(activity, "the subscriptions row") { isShowing(activity, activity.getString(R.string.btn_subscriptions)) }
        click(activity, activity.getString(R.string.btn_subscriptions))
        waitFor(activity, "the purchases") { FragmentNavigator.isShowingFragment(SettingsPurchasesFragment::class.java) && isShowing(activity, name) }
        click(activity, name)
        waitFor(activity, "the plan page") { FragmentNavigator.isShowingFragment(SettingsPlanFragment::class.java) }
    }

    /** A new member taps the link of the bundle [id] (its page, get_bundle), the way the first commit reaches a bundle page. */
    fun openBundlePage(id: Int): Activity = AppHarness.signUp().also { openLink(it, "spaces/1/bundles/$id") }

    /**
     * A new member with a paid monthly Grower Pro subscription, on its plan page. Nothing here takes a payment: the test's
     * own call stands for the billing service and records the subscription (RULES: only a test's own call sets it paid).
     * The plan page opens from its link (app-settings/purchase-summary/bundles/42), as the first commit reaches it.
     */
    fun openPaidSubscription(): Activity {
        val activity = AppHarness.signUp()
        val store = StandInServer.store
        // The store's lock is held around nextId and add, so the id taken is still free when the
        // row goes in.
        synchronized(store) {
            store.add("bundle_memberships", JsonObject().apply {
                addProperty("id", store.nextId())
                addProperty("member_id", member().long("id"))
                // Bundle 42 and plan 421 are what subscription() looks up and ChangePlanJobTest
                // checks.
                addProperty("bundle_id", 42)
                addProperty("plan_id", 421)
                addProperty("status", "active")
                addProperty("created_at", Instant.now().toString())
            })
        }
        // The membership is stored before the link, so the plan page loads with it.
        openLink(activity, "spaces/1/app-settings/purchase-summary/bundles/42")
        waitFor(activity, "the plan page") {
            // The billing-history row is awaited too, so the caller's clicks find the page filled
            // in, not just its fragment created.
            FragmentNavigator.isShowingFragment(SettingsPlanFragment::class.java) && isShowing(activity, activity.getString(R.string.billing_history))
        }
        return activity
    }

    /** A link of the app's scheme tapped outside the app: it reaches the running main activity as a new intent. */
    fun openLink(activity: Activity, path: String) = AppHarness.openLink(Config.getLinkSchemeProtocol() + path)

    /** Taps the shown image drawn from [drawableRes] (a title bar icon), in the topmost window that shows it. */
    fun tapImage(activity: Activity, drawableRes: Int) = waitFor(activity, "the icon $drawableRes") {
        // The windows are reversed so the topmost comes first and a dialog's icon wins over one in
        // the activity below it.
        AppHarness.windows(activity).reversed().flatMap { AppHarness.views(it) }.firstOrNull {
            // Robolectric records the resource id a drawable was created from, which identifies an
            // icon that has no text.
            it is ImageView && it.isShown && it.drawable != null && Shadows.shadowOf(it.drawable).createdFromResId == drawableRes
        }?.let { icon ->
            var p: View? = icon
            // The tap goes to the nearest clickable ancestor, or to the icon itself when none is
            // clickable.
            while (p != null && !p.isClickable) p = p.parent as? View
            (p ?: icon).performClick()
        } != null
    }

    /** Taps the shown control whose text is exactly [text], case too (a step title may differ from its button only in case). */
    fun clickExact(activity: Activity, text: String) = waitFor(activity, "the control $text") {
        // Of several exact matches the last in this walk is taken. Within one window, a control
        // placed after a same-text title wins.
        AppHarness.windows(activity).reversed().flatMap { AppHarness.views(it) }.lastOrNull {
            // This compare is exact and case-sensitive, unlike click, so a title that differs only
            // in case is passed over.
            it is TextView && it.isShown && it.text.toString() == text
        }?.let { label ->
            var p: View? = label
            while (p != null && !p.isClickable) p = p.parent as? View
            (p ?: label).performClick()
        } != null
    }

    /** The web page shown now (a WebFragment), if any. */
    fun webPageUrl(): String? = (FragmentNavigator.currentFragment as? WebFragment)?.payload?.targetUrl
}
