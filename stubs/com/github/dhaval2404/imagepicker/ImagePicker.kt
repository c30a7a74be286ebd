/*
 * Stand-in for dhaval2404's ImagePicker (com.github.dhaval2404:imagepicker), which the registry
 * does not serve. Only the members the app calls: it opens the device's own camera or gallery for
 * the fragment's result; compression and cropping are taken but not applied.
 */
package com.github.dhaval2404.imagepicker

import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment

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

        fun start() {
            val intent = if (cameraOnly) {
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            } else {
                Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "image/*"
                    if (mimeTypes.isNotEmpty()) putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                }
            }
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
