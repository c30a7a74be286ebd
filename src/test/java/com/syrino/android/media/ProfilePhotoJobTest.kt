package com.syrino.android.media

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.feed.FeedScreen
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import stubs.server.StartRoutes
import stubs.server.long
import stubs.server.str
import java.io.File

/**
 * The onboarding's profile photo, from the start: sign-up lands on the profile photo step, Add
 * Profile Photo opens the camera screen (CameraFragment), its gallery button gives the photo, Save;
 * the step shows the photo and Next, and the photo is uploaded (upload_asset, style avatar) and
 * saved as the member's avatar (save_user).
 */
@RunWith(RobolectricTestRunner::class)
class ProfilePhotoJobTest {
    @Test
    fun onboardingProfilePhotoFromTheCameraScreenIsSavedAsTheAvatar() {
        val activity = AppHarness.sendSignUp("Rosa", "Petal", "rosa@garden.example", "Sunflower-42")
        // The step's header and its button say the same.
        fun addPhoto() = FeedScreen.all().filterIsInstance<TextView>().filter { it.text.toString() == "Add Profile Photo" }
        // Two views carry the text: the header and the button. Waiting for both ensures the step
        // is fully shown.
        AppHarness.waitFor("the profile photo step") { addPhoto().size == 2 }
        // The member has let the app use the camera; the live camera is the device's, the screen's gallery button gives the photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        PhotoSteps.types()
        // The last of the two is the button.
        FeedScreen.tap(addPhoto().last())
        AppHarness.waitFor("the camera screen") { FeedScreen.byId("picker_button").isNotEmpty() }
        FeedScreen.tap(FeedScreen.byId("picker_button").single())
        val request = PhotoSteps.request(activity)
        // The gallery's answer: RESULT_OK with a file Uri to a small JPEG in the cache folder. The
        // .jpg name matters for the type mapping set above.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(PhotoSteps.photo(File(activity.cacheDir, "me.jpg")))))
        // Discard showing means the photo is in the editor, waiting for Save.
        AppHarness.waitFor("the photo to save") { AppHarness.isShowing(activity, "Discard") }
        AppHarness.click(activity, "Save")

        AppHarness.waitFor("the photo on the profile photo step") { AppHarness.isShowing(activity, "Delete Photo") && AppHarness.isShowing(activity, "Next") }
        val member = StartRoutes.memberByEmail(StandInServer.store, "rosa@garden.example")!!
        // The member object is read on each poll; avatar_id appears only once save_user has run.
        AppHarness.waitFor("the avatar saved") { member.has("avatar_id") }
        val asset = StandInServer.store.objects("assets").single()
        // Checks both facts at once: the one asset has the avatar style, and its id is the
        // member's avatar_id.
        assertEquals("avatar" to asset.long("id"), asset.str("asset_style") to member.long("avatar_id"))
        AppHarness.click(activity, "Next")
        AppHarness.waitFor("the main screen") { FragmentNavigator.isMainFragmentShowing() }
    }
}
