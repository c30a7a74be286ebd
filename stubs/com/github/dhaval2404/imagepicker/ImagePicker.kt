/*
 * Stand-in for dhaval2404's ImagePicker (com.github.dhaval2404:imagepicker), which the registry
 * does not serve. Only the members the app calls: it opens the device's own camera or gallery for
 * the fragment's result; compression and cropping are taken but not applied. As the library does,
 * a photo taken comes back to the fragment as the Uri of the file the camera wrote.
 */
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import java.io.File

class ImagePicker {

    companion object {
        /** The request code the picker's result comes back with. */
        const val REQUEST_CODE = 2404

        @JvmStatic
        fun with(fragment: Fragment): Builder = Builder(fragment)
    }

    class Builder(private val fragment: Fragment) {
        private var cameraOnly = false
        private var mimeTypes: Array<String> = emptyArray()
        private var maxSizeKb = 0
        private var cropX = 0f
        private var cropY = 0f

        fun cameraOnly(): Builder = apply { cameraOnly = true }

        fun galleryOnly(): Builder = apply { cameraOnly = false }

        fun galleryMimeTypes(mimeTypes: Array<String>): Builder = apply { this.mimeTypes = mimeTypes }

        fun compress(maxSizeKb: Int): Builder = apply { this.maxSizeKb = maxSizeKb }

        fun crop(x: Float, y: Float): Builder = apply { cropX = x; cropY = y }

        /**
         * With neither cameraOnly nor galleryOnly this opens the gallery, where the library first
         * lets the user choose camera or gallery.
         */
        fun start() {
            if (cameraOnly) return capture()
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
                if (mimeTypes.isNotEmpty()) putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            }
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }

        /** The camera writes the photo to a new file of the app (EXTRA_OUTPUT); the fragment gets its Uri. */
        private fun capture() {
            val photo = File(fragment.requireContext().cacheDir, "camera/IMG_${System.currentTimeMillis()}.jpg").apply { parentFile?.mkdirs() }
            val output = Uri.fromFile(photo)
            lateinit var launcher: ActivityResultLauncher<Uri>
            launcher = fragment.requireActivity().activityResultRegistry.register("imagepicker:${photo.name}", ActivityResultContracts.TakePicture()) { taken ->
                launcher.unregister()
                @Suppress("DEPRECATION")
                fragment.onActivityResult(REQUEST_CODE, if (taken) Activity.RESULT_OK else Activity.RESULT_CANCELED, if (taken) Intent().setData(output) else null)
            }
            launcher.launch(output)
        }
    }
}
