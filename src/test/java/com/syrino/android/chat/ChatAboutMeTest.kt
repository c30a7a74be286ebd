package com.syrino.android.chat

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.syrino.android.app.managers.Config
import com.syrino.android.people.PeopleSteps
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/**
 * The about-me generator of the profile editor: opened from the settings link
 * spaces/1/app-settings/profile (the first commit's way in, as ProfileEditJobTest), its Generate
 * under the Introduction, the questions answered, the text generated, copied into the
 * Introduction and saved with the profile.
 */
@RunWith(RobolectricTestRunner::class)
class ChatAboutMeTest {
    @Test
    fun generatedAboutMeIsSavedAsTheIntroduction() {
        val start = ChatStart()
        val activity = start.activity
        AppHarness.openLink(Config.getLinkSchemeProtocol() + "spaces/1/app-settings/profile")
        start.waitFor("the editor's generator") { start.showing("Introduction") && start.showing("Generate") }
        start.click("Generate")
        start.waitFor("the questions") { start.showing("What are you growing this season?") }
        AppHarness.type(activity, "What are you growing this season?", "tomatoes and beans")
        AppHarness.type(activity, "Which plant do you love most, and why?", "sunflowers, they follow the light")
        AppHarness.type(activity, "What would you like to learn from other members?", "how to keep slugs away")
        start.click("Generate")
        // The expected text is the three answers, each capitalized and ended with a period, joined
        // by single spaces.
        val generated = "Tomatoes and beans. Sunflowers, they follow the light. How to keep slugs away."
        start.waitFor("the generated about-me shown") { start.showing(generated) }
        start.click("Copy")
        // The !! fails the test with a NullPointerException if Copy put nothing on the clipboard.
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertEquals(generated, clip)
        // The generation must be stored as an about_me interaction with exactly the text shown.
        assertTrue(StandInServer.store.objects("ai_interactions").any { it.str("kind") == "about_me" && it.str("text") == generated })

        // Back on the editor: the text pasted into the Introduction, then Save (save_user, the intro as the member's post).
        start.waitFor("the editor again") { !start.showing("What are you growing this season?") && !start.showing(generated) }
        AppHarness.waitFor("the editor's Introduction field", 5) { start.showing("Introduction") && start.showing("Edit Profile") }
        // Windows are searched in the reverse of the order windows returns them. Among nodes that
        // accept SetText, the field is the first whose own or sibling nodes carry the text
        // Introduction, and first throws if none matches.
        val field = AppHarness.windows(activity).reversed().flatMap { AppHarness.composeNodes(it) }
            .filter { it.config.getOrNull(SemanticsActions.SetText) != null }.first { f ->
                (f.parent?.children.orEmpty() + f).any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Introduction" } == true }
            }
        // Setting the text through the semantics action takes the place of a paste, and advance
        // lets the UI apply it before Save.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(clip))
        AppHarness.advance(100)
        PeopleSteps.tap(activity, "Save")
        // Saving must create an introduction post with the generated text whose creator is the
        // test's member.
        start.waitFor("the introduction stored") {
            StandInServer.store.objects("posts").any { it.str("type") == "introduction" && it.str("text") == generated && it.long("creator_id") == start.memberId }
        }
        start.waitFor("the editor closed") { !start.showing("Edit Profile") }
    }
}
