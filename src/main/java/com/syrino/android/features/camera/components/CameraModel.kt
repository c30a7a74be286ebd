package com.syrino.android.features.camera.components

import android.annotation.SuppressLint
import android.graphics.Bitmap
import androidx.annotation.IntDef
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.extensions.BitmapUtil
import com.syrino.android.features.media.AssetUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import timber.log.Timber

/**
 * Provides a Model for the [CameraComponent]
 */
@StabilityInferred(parameters = 0)
class CameraModel : BaseComponentModel<CameraModel>()
{
    // ************************************************************
    //      Inner Class Definitions
    // ************************************************************

    /**
     * Annotation used to specify what kind of result you will receive after capture.
     * It's up to the user to call the appropriate getter.
     */
    @SuppressLint("UniqueConstants")
    @IntDef
    @Retention(AnnotationRetention.SOURCE)
    annotation class ResultMode
    {
        // Selects which property onPictureTaken fills: bitmap, filePath or rawData.
        companion object
        {
            public const val BITMAP: Int = 0
            public const val FILE: Int = 1
            public const val RAW: Int = 2
        }
    }

    /**
     * Annotation used to specify the Camera Mode.
     * You can specify Picture or Video capture.
     */
    @SuppressLint("UniqueConstants")
    @IntDef
    @Retention(AnnotationRetention.SOURCE)
    annotation class CameraMode
    {
        companion object
        {
            public const val PICTURE: Int = 0
            public const val VIDEO: Int = 1
        }
    }

    /**
     * Annotation used to specify the Camera Selection to use.
     */
    @SuppressLint("UniqueConstants")
    @IntDef
    @Retention(AnnotationRetention.SOURCE)
    annotation class Camera
    {
        // flipCamera toggles only between these two; any other stored value is left unchanged.
        companion object
        {
            public const val FRONT: Int = 0
            public const val REAR: Int = 1
        }
    }

    // ************************************************************
    //      Properties
    // ************************************************************

    /** The resultMode to extract from the Camera. */
    @get:ResultMode
    public var resultMode: Int = ResultMode.BITMAP
        private set

    /**
     * Returns the raw data from the camera.
     * Only populated if [ResultMode.RAW] was used.
     */
    public var rawData: ByteArray = byteArrayOf()
        /**
         * Empty until a RAW capture stores its bytes; other modes leave it as is.
         */
        private set

    /**
     * Returns a Bitmap of the captured data.
     * Only populated if [ResultMode.BITMAP] was used.
     */
    public var bitmap: Bitmap? = null
        private set

    /** The File Path of the captured data. Only populated if [ResultMode.FILE] was used. */
    public var filePath: String = ""
        private set

    /** The Camera Selection to use. */
    @get:Camera
    public var camera: Int = Camera.FRONT
        private set

    /** The Camera Mode to use. */
    @get:CameraMode
    public var cameraMode: Int = CameraMode.PICTURE
        private set

    // *
    // *****************************

    public fun setResultMode(@ResultMode mode: Int): CameraModel = also {

        resultMode = mode

        // VIDEO mode always overrides the requested mode, so resultMode is FILE whenever
        // isVideoMode holds.
        if (isVideoMode)
        {
            Timber.w("Camera is in VIDEO Mode. Forcing Result Mode to FILE.")
            resultMode = ResultMode.FILE
        }
    }

    public fun setBitmap(bm: Bitmap): CameraModel = also { bitmap = bm }

    public fun setCamera(@Camera selection: Int): CameraModel = also { camera = selection }

    public fun setCameraMode(@CameraMode mode: Int): CameraModel = also {

        // Setting VIDEO after setResultMode also forces FILE, so the order of the two setters does
        // not matter in VIDEO mode.
        cameraMode = mode

        if (isVideoMode)
        {
            resultMode = ResultMode.FILE
        }
    }

    public fun setFilePath(path: String): CameraModel = also { filePath = path }

    public fun setRawData(bytes: ByteArray): CameraModel = also { rawData = bytes }

    /**
     * Replaces any earlier path with a new storage path; call before a FILE capture.
     */
    public fun generateFilePath(): CameraModel = setFilePath(AssetUtil.getPhotoStoragePath())

    public fun clearBitmap(): CameraModel = also { bitmap = null }

    public val isFrontCamera get() = camera == Camera.FRONT

    public val isRearCamera get() = camera == Camera.REAR

    public val isPictureMode get() = cameraMode == CameraMode.PICTURE

    public val isVideoMode get() = cameraMode == CameraMode.VIDEO

    /**
     * False for null and for whatever BitmapUtil deems unusable.
     */
    public fun hasBitmap(): Boolean = BitmapUtil.isSafeToUse(bitmap)

    public fun flipCamera(): CameraModel = also {

        when (camera)
        {
            Camera.FRONT ->
            {
                camera = Camera.REAR
            }

            Camera.REAR ->
            {
                camera = Camera.FRONT
            }
        }
    }
}
