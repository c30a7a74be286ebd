/*
 * Holds either a bitmap or a file path for the camera preview, never both: setting one clears the
 * other. Each setter returns the model so calls can be chained.
 */
package com.syrino.android.features.camera.components

import android.graphics.Bitmap

import com.syrino.android.extensions.isSafeToUse
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class CameraPreviewModel : BaseComponentModel<CameraPreviewModel>() {

    var filePath = ""
        private set
    var bitmap: Bitmap? = null
        private set

    fun clearBitmap() = apply { bitmap = null } as CameraPreviewModel
    fun setBitmap(bm: Bitmap) = apply {
        bitmap = bm
        clearFilePath()
    } as CameraPreviewModel

    fun hasBitmap() = bitmap.isSafeToUse()

    fun setFilePath(path: String) = apply {
        filePath = path
        clearBitmap()
    } as CameraPreviewModel

    fun clearFilePath() = apply {
        filePath = ""
    } as CameraPreviewModel

    /**
     * A path that is only whitespace counts as absent.
     */
    fun hasFilePath() = filePath.isNotBlank()
}
