package com.syrino.android.media

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import com.syrino.android.feed.FeedScreen
import com.syrino.android.features.media.services.VideoUploadService
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import stubs.server.str
import java.io.File

/**
 * A comment's video from the start: the photo's composer path (its media button, Choose a File); the
 * picked video's Uri starts VideoUploadService, which Android would run (here the test starts and
 * binds it as Android would): the grant, the chunks to the Kaltura stand-in, the store; the server
 * holds the video asset and the comment goes out with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class VideoUploadJobTest {
    @Test
    fun commentVideoIsUploadedInChunksAndStored() {
        // The host's network takes members' native videos, in comments too.
        val activity = AppHarness.signUp {
            // All three features are switched on before sign-up, so the app reads them at start;
            // with videos on, the tray shows the media button.
            listOf("post_native_video", "member_native_video_creation", "native_videos_in_comments")
                .forEach { StandInServer.store.network.getAsJsonObject("enabled_features").addProperty(it, true) }
        }
        // Robolectric's type table is empty; without this mapping the picked file would not be
        // typed as video/mp4.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4")
        // The service as Android creates it, bound through its own binder.
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(VideoUploadService::class.java).create().get()
        // Binding to the service's component returns this instance's binder, so the app binds to
        // the same service that later gets the start intent.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, VideoUploadService::class.java), service.onBind(Intent()))
        FeedScreen.commentWithAttachments("Show us your seedlings", "A timelapse")
        // With videos on, the tray's media button; the file chooser hands back the video as it is
        // (the picker's gallery answer is copied as a photo).
        FeedScreen.tap(FeedScreen.byId("media_button").single())
        AppHarness.waitFor("the media chooser") { AppHarness.isShowing(activity, "Choose a File") }
        AppHarness.click(activity, "Choose a File")

        // The picker's answer: the member picks a small video.
        val request = PhotoSteps.request(activity)
        // 3000 bytes of counting values cut to a byte; only the size matters, so the video goes up
        // in chunks.
        val video = File(activity.cacheDir, "timelapse.mp4").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))

        // The app started the upload service: Android runs it with the start intent.
        var start: Intent? = null
        AppHarness.waitFor("the upload service started") {
            // Taking started services consumes them; the sequence drains the queue until the
            // upload service's intent, and any other started service is dropped.
            start = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == VideoUploadService::class.java.name }
            start != null
        }
        // The intent is run as Android would run it: flags 0, start id 1.
        service.onStartCommand(start, 0, 1)

        AppHarness.waitFor("the video stored") { StandInServer.store.objects("assets").any { it.str("mime_type") == "video/mp4" } }
        // The upload must leave exactly one asset, and it must carry the comment video style.
        val asset = StandInServer.store.objects("assets").single()
        assertEquals("comment_video", asset.str("asset_style"))
        // The service stops once it has handed the asset to the composer.
        AppHarness.waitFor("the upload ended") { shadowOf(service).isStoppedBySelf }
        // Lets queued work run after the service stops, before the send tap.
        AppHarness.advance(100)
        FeedScreen.tap((FeedScreen.byId("commit_text_button") + FeedScreen.byId("commit_icon_button")).first())
        // The comment must carry the video asset, not just its text.
        AppHarness.waitFor("the comment stored with its video") { StandInServer.store.objects("comments").any { it.str("text") == "A timelapse" && it.has("video_asset") } }
    }
}
