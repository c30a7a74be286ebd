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
        // AppHarness.signUp's steps up to the profile photo step (signUp skips it).
        AppHarness.startServer()
        val activity = AppHarness.launch().get()
        AppHarness.waitFor("the sign-up screen") { AppHarness.isShowing(activity, "Create Account") }
        mapOf("First Name" to "Rosa", "Last Name" to "Petal", "Email" to "rosa@garden.example", "Password" to "Sunflower-42")
            .forEach { (field, text) -> AppHarness.type(activity, field, text) }
        AppHarness.settle(2)
        AppHarness.pressKeyboardAction(activity, "Password")
        // The step's header and its button say the same.
        fun addPhoto() = FeedScreen.all().filterIsInstance<TextView>().filter { it.text.toString() == "Add Profile Photo" }
        AppHarness.waitFor("the profile photo step") { addPhoto().size == 2 }
        // The member has let the app use the camera; the live camera is the device's, the screen's gallery button gives the photo.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The manifest's camera and microphone permissions, which the app asks for (DevicePermissionHandler) and the
        // manifest lacks: the camera view refuses to open without the microphone one (asked of the lead).
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            requestedPermissions = arrayOf(*requestedPermissions.orEmpty(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        }
        PhotoSteps.types()
        FeedScreen.tap(addPhoto().last())
        AppHarness.waitFor("the camera screen") { FeedScreen.byId("picker_button").isNotEmpty() }
        FeedScreen.tap(FeedScreen.byId("picker_button").single())
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(PhotoSteps.photo(File(activity.cacheDir, "me.jpg")))))
        AppHarness.waitFor("the photo to save") { AppHarness.isShowing(activity, "Discard") }
        AppHarness.click(activity, "Save")

        AppHarness.waitFor("the photo on the profile photo step") { AppHarness.isShowing(activity, "Delete Photo") && AppHarness.isShowing(activity, "Next") }
        val member = StartRoutes.memberByEmail(StandInServer.store, "rosa@garden.example")!!
        AppHarness.waitFor("the avatar saved") { member.has("avatar_id") }
        val asset = StandInServer.store.objects("assets").single()
        assertEquals("avatar" to asset.long("id"), asset.str("asset_style") to member.long("avatar_id"))
        AppHarness.click(activity, "Next")
        AppHarness.waitFor("the main screen") { FragmentNavigator.isMainFragmentShowing() }
    }
}
