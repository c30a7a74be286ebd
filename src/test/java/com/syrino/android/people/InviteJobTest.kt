/*
 * Checks the invite screen end to end on a freshly signed-up member. The ambassador deep link
 * opens the screen, and the test waits until the server-side member has a referral token before
 * reading it. The share button's chooser intents are then drained from the shadow application and
 * unwrapped to their text. Finally, PhoneContacts is registered as the contacts provider and the
 * READ_CONTACTS permission is granted, so the contact importer reads these two rows instead of a
 * real address book; both must be in place before "Invite from contacts" is tapped.
 */
package com.syrino.android.people

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import com.syrino.android.app.managers.Config
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.str

/** The invite screen: the member's referral link, shared through Android's share sheet; the phone's contacts listed. */
@RunWith(RobolectricTestRunner::class)
class InviteJobTest {
    @Test
    fun inviteScreenShowsTheReferralLinkAndSharesIt() {
        val activity = PeopleSteps.signedUp()
        // The first commit opens the invite screen from the ambassador link (DeepLinkRouter.launchAmbassador),
        // as a tapped link reaches the running app.
        AppHarness.openLink(Config.getLinkSchemeProtocol() + "spaces/1/ambassador")
        // The labels must appear before the token is polled, so the screen has started the work
        // that creates the token.
        PeopleSteps.see(activity, "Referral Link", "Share via")
        // The token is made asynchronously. Reading it before this wait would give an empty string
        // and a meaningless "referral_token=" check.
        AppHarness.waitFor("the referral link made") { PeopleSteps.me().str("referral_token").isNotEmpty() }
        val token = PeopleSteps.me().str("referral_token")
        // The on-screen link must carry the same token the server stored, as a query parameter.
        PeopleSteps.see(activity, "referral_token=$token")

        PeopleSteps.tap(activity, "Share via")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // generateSequence keeps calling nextStartedActivity until it returns null, so every
        // activity started so far is drained. The share sheet is a chooser, so its real share
        // intent sits in EXTRA_INTENT. Any started intent without one, or without EXTRA_TEXT, maps
        // to null and is dropped.
        val shared = generateSequence { app.nextStartedActivity }.toList()
            .mapNotNull { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT) }
        // The list goes into the failure message, so a failing run shows what was actually shared.
        // The text must hold both the token and the community's name.
        assertTrue("shared: $shared", shared.any { it.contains("referral_token=$token") && it.contains("Garden Makers") })

        // Invite from contacts: the notice confirmed, the permission granted, the phone's contacts (the provider below) listed.
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        // With the permission already granted, no runtime prompt interrupts the flow; the tap goes
        // straight to the importer's notice.
        app.grantPermissions(Manifest.permission.READ_CONTACTS)
        PeopleSteps.tap(activity, "Invite from contacts")
        PeopleSteps.see(activity, "Import Contacts")
        PeopleSteps.tap(activity, "OK")
        // Each poll lays the activity out again, so rows bound since the last pass count as
        // showing. Only the first contact's number is checked; the second contact is matched by
        // name alone.
        AppHarness.waitFor("the contacts listed") { AppHarness.layout(activity); listOf("Ivy Green", "555 0101", "Basil Reed").all { AppHarness.isShowing(activity, it) } }
    }

    /** The phone's contacts as Android's contacts provider gives them: contacts, then each one's phone numbers and emails. */
    class PhoneContacts : ContentProvider() {
        /**
         * Each row is id, display name, has_phone_number flag and phone number. Queries use the
         * first three columns as contact rows and the fourth as the number.
         */
        private val people = listOf(arrayOf<Any>(1L, "Ivy Green", 1, "555 0101"), arrayOf<Any>(2L, "Basil Reed", 1, "555 0102"))
        override fun query(uri: Uri, p: Array<String>?, sel: String?, args: Array<String>?, order: String?) = when (uri) {
            // copyOf(3) keeps the id, name and phone flag and drops the number, matching the three
            // columns named. Projection, selection and sort order are ignored.
            ContactsContract.Contacts.CONTENT_URI -> MatrixCursor(arrayOf("_id", "display_name", "has_phone_number")).apply { people.forEach { addRow(it.copyOf(3)) } }
            // Numbers are matched by the first selection argument against the contact id as text.
            // For example, args ["2"] gives one row holding the second contact's number. Null or
            // empty args match nothing and give an empty cursor.
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI -> MatrixCursor(arrayOf("data1")).apply { people.filter { it[0].toString() == args?.get(0) }.forEach { addRow(arrayOf(it[3])) } }
            else -> MatrixCursor(arrayOf("data1"))
        }
        /**
         * Returning true marks the provider as loaded, so Robolectric's setup can hand it queries.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        /**
         * Only reads are served here. Insert, delete and update change nothing and report nothing
         * done.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, sel: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, sel: String?, args: Array<String>?) = 0
    }
}
