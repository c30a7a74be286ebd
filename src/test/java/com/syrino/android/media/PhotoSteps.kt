package com.syrino.android.media

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.MimeTypeMap
import com.syrino.android.feed.FeedScreen
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import stubs.server.bool
import stubs.server.str
import java.io.File

/** The photo jobs' steps: a photo as the gallery's owner or the camera writes it, a comment's photo through the composer. */
internal object PhotoSteps {
    /** The device's own type table (Robolectric's is empty). */
    fun types() = shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")

    /** A small photo written to [file]. */
    fun photo(file: File) = file.apply {
        // The target folder may not exist yet, as with the camera's output path; without mkdirs
        // the write would fail.
        parentFile?.mkdirs()
        // An 8×8 bitmap saved as a JPEG at quality 90 gives a real, decodable image of only a few
        // hundred bytes.
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /**
     * A new member's comment [comment] on a post, the composer's photo button, the chooser's [choice]; gives the main
     * activity and the request that the choice started, which asks for [action].
     */
    fun choose(comment: String, choice: String, action: String): Pair<Activity, Intent> {
        val activity = AppHarness.signUp()
        // Maps jpg to image/jpeg before any pick, so the picked file is taken as an image.
        types()
        FeedScreen.commentWithAttachments("Show us your seedlings", comment)
        FeedScreen.tap(FeedScreen.byId("photo_button").single())
        AppHarness.waitFor("the image chooser") { AppHarness.isShowing(activity, choice) }
        AppHarness.click(activity, choice)
        // The chosen entry must have started an intent with the expected action; a different app
        // being asked fails here.
        return activity to request(activity).also { assertEquals(action, it.action) }
    }

    /** The activity that [activity] asked for with startActivityForResult (a picker, the camera), once asked. */
    fun request(activity: Activity): Intent {
        // Peeking does not consume the request, so the wait can repeat. The getter below then
        // takes it off the queue.
        AppHarness.waitFor("an activity to be asked for") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    /** The image goes up, shows in the composer, and the comment is stored with it. */
    fun sentWithTheImage(comment: String) {
        AppHarness.waitFor("the image uploaded") { StandInServer.store.objects("assets").any { it.bool("is_image") } }
        // Exactly one asset must have gone up.
        val asset = StandInServer.store.objects("assets").single()
        AppHarness.waitFor("the image in the composer") { FeedScreen.byId("attachment_preview_layout").isNotEmpty() }
        // Sends with whichever commit button the composer has; the first of the two lists found
        // wins.
        FeedScreen.tap((FeedScreen.byId("commit_text_button") + FeedScreen.byId("commit_icon_button")).first())
        AppHarness.waitFor("the comment stored with its image") {
            StandInServer.store.objects("comments").any { it.str("text") == comment && it.str("image_url") == asset.str("asset_url") }
        }
    }
}
