package com.syrino.android.media

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import com.syrino.android.feed.FeedScreen
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import stubs.server.bool
import stubs.server.str
import java.io.File

/**
 * A comment's photo from the gallery, from the start: the post's detail from its feed card, the
 * composer's photo button, "Choose from Gallery"; the gallery's answer comes back as Android hands
 * it (the picked image's Uri), the image goes up (upload_asset_multipart), shows in the composer,
 * and the comment is stored with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class AttachImageJobTest {
    @Test
    fun commentPhotoFromTheGalleryIsUploadedAndStoredWithTheComment() {
        val activity = AppHarness.signUp()
        // The device's own type table (Robolectric's is empty).
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
        FeedScreen.commentWithAttachments("Show us your seedlings", "Mine are up")
        FeedScreen.tap(FeedScreen.byId("photo_button").single())
        AppHarness.waitFor("the image chooser") { AppHarness.isShowing(activity, "Choose from Gallery") }
        AppHarness.click(activity, "Choose from Gallery")

        // The gallery's answer: the member picks a small photo.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val photo = File(activity.cacheDir, "seedlings.jpg").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        AppHarness.waitFor("the image uploaded") { StandInServer.store.objects("assets").any { it.bool("is_image") } }
        val asset = StandInServer.store.objects("assets").single()
        AppHarness.waitFor("the image in the composer") { FeedScreen.byId("attachment_preview_layout").isNotEmpty() }
        FeedScreen.tap((FeedScreen.byId("commit_text_button") + FeedScreen.byId("commit_icon_button")).first())
        AppHarness.waitFor("the comment stored with its image") {
            StandInServer.store.objects("comments").any { it.str("text") == "Mine are up" && it.str("image_url") == asset.str("asset_url") }
        }
    }
}
