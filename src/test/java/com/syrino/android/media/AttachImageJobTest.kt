package com.syrino.android.media

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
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
        // Returns the activity and the request it started, which the answer below must match.
        val (activity, request) = PhotoSteps.choose("Mine are up", "Choose from Gallery", Intent.ACTION_GET_CONTENT)
        // The gallery's answer: the member picks a small photo.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(PhotoSteps.photo(File(activity.cacheDir, "seedlings.jpg")))))
        PhotoSteps.sentWithTheImage("Mine are up")
    }
}
