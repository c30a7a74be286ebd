package com.syrino.android.chat

import android.content.ClipboardManager
import android.content.Context
import com.google.gson.JsonParser
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import stubs.server.str

/** Job 6, the about-me generator: the feed's intro prompt, the questions answered, the text generated and saved as the intro. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ChatAboutMeTest {
    @Test
    fun generatedAboutMeIsSavedAsTheIntro() {
        // The network's intro prompt on the feed (the lead adds this item to data.json's "feed_prompts").
        val activity = AppHarness.signUp {
            StandInServer.store.list("feed_prompts").add(JsonParser.parseString(
                """{"id":"prompt_set_intro","position":0,"action_at":"2026-12-01T09:00:00Z","story":"","prompt_set":{"id":"intro",
                "prompts":[{"id":"intro-prompt","type":"profile_builder","item":"introduction","size":"small","title":"Introduce yourself"}]}}"""))
        }
        val shown = { text: String -> AppHarness.isShowing(activity, text) }
        AppHarness.waitFor("the intro prompt") { shown("Introduce yourself") }
        AppHarness.click(activity, "Introduce yourself")
        AppHarness.waitFor("the add-intro screen") { shown("Add an intro") }
        AppHarness.click(activity, "Add an intro")
        AppHarness.waitFor("the questions") { shown("What are you growing this season?") }
        AppHarness.type(activity, "What are you growing this season?", "tomatoes and beans")
        AppHarness.type(activity, "Which plant do you love most, and why?", "sunflowers, they follow the light")
        AppHarness.type(activity, "What would you like to learn from other members?", "how to keep slugs away")
        AppHarness.click(activity, "Generate")
        AppHarness.waitFor("the about-me generated") { StandInServer.store.objects("ai_interactions").any { it.str("kind") == "about_me" } }
        val generated = StandInServer.store.objects("ai_interactions").single { it.str("kind") == "about_me" }.str("text")
        listOf("Tomatoes and beans.", "Sunflowers, they follow the light.", "How to keep slugs away.").forEach { assertTrue(generated, it in generated) }
        AppHarness.waitFor("the generated about-me shown") { shown(generated) }
        AppHarness.click(activity, "Copy")
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertEquals(generated, clip)

        // Pasted into the intro field, then saved: the intro is posted to the profile.
        AppHarness.waitFor("the intro field") { !shown("What are you growing this season?") }
        AppHarness.type(activity, "Introduction", clip)
        AppHarness.click(activity, "Save")
        AppHarness.waitFor("the intro saved") { StandInServer.store.objects("posts").any { it.str("type") == "introduction" && it.str("text") == generated } }
    }
}
