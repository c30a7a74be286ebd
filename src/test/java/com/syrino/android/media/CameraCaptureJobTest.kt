package com.syrino.android.media

import android.app.Activity
import android.net.Uri
import android.provider.MediaStore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * A comment's photo taken with the camera, from the start: the composer's photo button, "Take
 * Photo"; the camera app, as Android runs it, writes the picture to the Uri the app asked for and
 * answers OK without data; the picker hands the app that file, which goes up and is stored with
 * the comment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CameraCaptureJobTest {
    @Test
    fun commentPhotoTakenWithTheCameraIsUploadedAndStoredWithTheComment() {
        val (activity, request) = PhotoSteps.choose("Taken just now", "Take Photo", MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera writes to the Uri the app put in EXTRA_OUTPUT, so the photo is written to
        // that file's path before the camera answers.
        @Suppress("DEPRECATION")
        PhotoSteps.photo(File(request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!))
        // The answer is RESULT_OK with no data intent, so the app has to read the file it asked
        // for rather than a returned Uri.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
        PhotoSteps.sentWithTheImage("Taken just now")
    }
}
