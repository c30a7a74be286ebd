package com.syrino.android.features.camera.components

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.SoundEffectConstants
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IntDef
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import app.camera.CameraCaptureCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.databinding.ComponentCameraBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Mode
import java.io.File
import kotlin.annotation.AnnotationRetention
import timber.log.Timber

/**
 * A Component capable of displaying the Camera Preview.
 *
 * Usage:
 * - Instantiate the Component.
 * - Configure it through the Model.
 * - Embed the Layout into a View.
 * - Call [initialize] to associate the Camera to the View's Lifecycle and initialize state.
 * - Use the [binding] to associated handleMediaResult functions for the [CameraControlComponent]
 */
@StabilityInferred(parameters = 0)
public class CameraComponent(model: CameraModel)
    : BaseComponent<CameraComponent, CameraModel>(model)
{
    // ************************************************************
    //      Inner Class Definitions
    // ************************************************************

    /**
     * Annotation used to specify the Display Style of this Component.
     */
    @SuppressLint("UniqueConstants")
    @IntDef
    @Retention(AnnotationRetention.SOURCE)
    public annotation class Style
    {
        companion object
        {
            public const val AVATAR: Int = 0
        }
    }

    // ************************************************************
    //      Property Accessors
    // ************************************************************

    private var initialized = false

    // * * * * * * * * *  Display Style

    private var style = Style.AVATAR

    // ************************************************************
    //      View Layout
    // ************************************************************

    override fun getLayoutResource(): Int = R.layout.component_camera

    /** Returns a reference to the View's embedded binding. */
    public val binding: ComponentCameraBinding by AutoComponentViewBinding(this) { ComponentCameraBinding.bind(rootView) }

    override fun onInitializeLayout(view: View)
    {
        // Registered once per layout init; every capture from the preview routes through this
        // listener, so the result mode is read at capture time, not at registration.
        binding.cameraPreview.addCameraListener(object: CameraListener()
        {
            override fun onPictureTaken(result: PictureResult)
            {
                Timber.d("Picture Taken!")

                // The result mode is read when the picture arrives, so changing it between trigger
                // and result changes where the data lands.
                when (model.resultMode)
                {
                    CameraModel.ResultMode.BITMAP ->
                    {
                        Timber.d("Capturing to Bitmap...")
                        // Bitmap decoding finishes asynchronously; the handler is notified from
                        // CameraCaptureCallback, not from this branch.
                        result.toBitmap(CameraCaptureCallback(this@CameraComponent))
                    }

                    CameraModel.ResultMode.FILE ->
                    {
                        Timber.d("Capturing to File...")
                        // Writes to whatever filePath holds now; with the default empty path this
                        // branch depends on a path having been set first, e.g. via
                        // generateFilePath.
                        result.toFile(File(model.filePath), CameraCaptureCallback(this@CameraComponent))
                    }

                    CameraModel.ResultMode.RAW ->
                    {
                        // Logged only; the same array reference is stored in the model below.
                        val sizeBytes = result.data.size
                        Timber.d("Capturing to Byte Array ($sizeBytes Bytes)...")

                        model.setRawData(result.data)
                        // Only the RAW branch notifies the handler synchronously here; the other
                        // two rely on the capture callback.
                        MNCallback.safeInvoke(captureCallback, this@CameraComponent)
                    }
                }
            }

            override fun onVideoTaken(result: VideoResult)
            {
                super.onVideoTaken(result)
                // Any video event ends in NotImplementedError, so VIDEO mode must not reach a real
                // recording.
                TODO("Video Mode Not Supported")
            }

            override fun onVideoRecordingStart()
            {
                super.onVideoRecordingStart()
                TODO("Video Mode Not Supported")
            }

            override fun onVideoRecordingEnd()
            {
                super.onVideoRecordingEnd()
                TODO("Video Mode Not Supported")
            }
        })
    }

    // ************************************************************
    //      Initialization
    // ************************************************************

    /**
     * Initialize state.
     * This must be manually called to true, as it needs to be bound to a lifecycle owner,
     * which is usually a View.
     */
    public fun initialize(owner: LifecycleOwner)
    {
        // Binding to the owner's lifecycle lets the camera open and close with it; this must
        // happen before any populate pass does real work.
        binding.cameraPreview.setLifecycleOwner(owner)
        initialized = true
        // Runs render and populate now, since earlier populate calls returned early while
        // uninitialized.
        renderAndPopulate()
    }

    // ************************************************************
    //      View Sync
    // ************************************************************

    override fun onPopulateView()
    {
        // Before initialize, options and lifecycle are unset, so the whole sync is skipped rather
        // than partly applied.
        if (!initialized) return

        // Captured once, so after one fallback swap the second check below still tests the
        // original value and cannot swap back.
        val camera = model.camera

        //
        //  If the preferred camera is unavailable, flip it.
        //

        //Default to FRONT... if front is unsupported, bump to REAR
        if (camera == CameraModel.Camera.FRONT)
        {
            // Null options (camera not yet opened) count as unsupported, so FRONT falls back to
            // REAR until options are known.
            val supportsFront = binding.cameraPreview.cameraOptions?.supportedFacing?.contains(Facing.FRONT) ?: false
            if (!supportsFront) model.setCamera(CameraModel.Camera.REAR)
        }

        //Default to REAR... if rear is unsupported, bump to FRONT
        if (camera == CameraModel.Camera.REAR)
        {
            // Same null rule; if neither facing is reported, the model ends up flipped once, not
            // toggled back and forth.
            val supportsRear = binding.cameraPreview.cameraOptions?.supportedFacing?.contains(Facing.BACK) ?: false
            if (!supportsRear) model.setCamera(CameraModel.Camera.FRONT)
        }

        //
        //  Set camera
        //

        if (model.isFrontCamera)
        {
            // Re-checked because the fallback may still name an unsupported facing; the preview
            // keeps its current facing in that case.
            val supportsFront = binding.cameraPreview.cameraOptions?.supportedFacing?.contains(Facing.FRONT) ?: false
            if (supportsFront)
            {
                binding.cameraPreview.facing = Facing.FRONT
            }
        }
        else if (model.isRearCamera)
        {
            val supportsRear = binding.cameraPreview.cameraOptions?.supportedFacing?.contains(Facing.BACK) ?: false
            if (supportsRear)
            {
                binding.cameraPreview.facing = Facing.BACK
            }
        }

        //
        // Set Mode
        //

        when (model.cameraMode)
        {
            CameraModel.CameraMode.PICTURE ->
            {
                binding.cameraPreview.mode = Mode.PICTURE
            }

            CameraModel.CameraMode.VIDEO ->
            {
                binding.cameraPreview.mode = Mode.VIDEO
            }
        }
    }

    override fun onRenderLayout()
    {
        // Only AVATAR is defined, so the else branch covers any other value passed to setStyle.
        when (style)
        {
            Style.AVATAR ->
            {
                //Center everything in Avatar Mode
                val circleSize = resolveDimen(CIRCLE_SIZE)
                // Square params make the preview a circle-sized box centered in its LinearLayout
                // parent.
                binding.cameraPreview.layoutParams = LinearLayout.LayoutParams(circleSize, circleSize).apply { gravity = Gravity.CENTER_HORIZONTAL }

                //Setup AvatarCutout
                binding.avatarCutout.maskColorRes = R.color.background.ifDarkLight(R.color.semantic_fallback)
                binding.avatarCutout.visible()
            }

            else ->
            {
                binding.avatarCutout.visible(false)
            }
        }
    }

    // ************************************************************
    //      Model Accessors
    // ************************************************************

    // * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
    //  Callback
    // * * * * * * * * * * * * * * * * * * * * * * * * * * * * *

    /**
     * A MNConsumer that is handled whenever the Capture Functionality is triggered through
     * Interaction with the [CameraControlComponent].
     *
     * It's up to the client to sniff the ResultMode and access the correct value depending on that.
     */
    @JvmField internal var captureCallback: MNConsumer<CameraComponent>? = null
    /**
     * Replaces any earlier handler; only one consumer receives capture results.
     */
    public fun setMediaResultHandler(handler: MNConsumer<CameraComponent>): CameraComponent = also { captureCallback = handler }

    // * * * * * * * * * *  Display Style

    /** Set the display style. Accepts a value from @Style */
    public fun setStyle(@Style style: Int): CameraComponent = also { this.style = style }

    // ************************************************************
    //      Command: Capture
    // ************************************************************

    /**
     * Fires the Camera Click/Capture action.
     */
    public fun trigger()
    {
        when (model.cameraMode)
        {
            CameraModel.CameraMode.PICTURE ->
            {
                when (style)
                {
                    Style.AVATAR ->
                    {
                        // Avatar style uses a snapshot, which has no shutter sound of its own, so
                        // a click is played explicitly.
                        binding.cameraPreview.takePictureSnapshot()
                        binding.cameraPreview.playSoundEffect(SoundEffectConstants.CLICK)
                    }

                    else ->
                    {
                        // Full picture path; the result still arrives through onPictureTaken.
                        binding.cameraPreview.takePicture()
                    }
                }
            }

            CameraModel.CameraMode.VIDEO ->
            {
                // Reaching trigger in VIDEO mode throws NotImplementedError.
                TODO("Video Mode Not Supported")
            }
        }
    }

    /**
     * Signals that the video recording should stop.
     */
    public fun stopVideo() = binding.cameraPreview.stopVideo()

    /**
     * Lets the user pick a picture from the gallery instead of taking one. It arrives like a
     * capture: decoded into the model's bitmap, then handed to [captureCallback].
     */
    public fun openMediaPicker()
    {
        val fragment = FragmentNavigator.getCurrentFragment() ?: return
        ExternalServiceHelper.openPhotoGallery(fragment, MNConsumer<MNOptional<LocalFileInfo>> { picked ->
            picked.whenPresent { fileInfo ->
                fileInfo.uri
                    ?.let { uri -> AssetHandler.openFileDescriptor(uri)?.use { BitmapFactory.decodeFileDescriptor(it.fileDescriptor) } }
                    ?.let { model.setBitmap(it) }
                MNCallback.safeInvoke(captureCallback, this)
            }
        })
    }

    // ************************************************************
    //      Constants
    // ************************************************************

    private companion object
    {
        // A dimension resource id, resolved to pixels in onRenderLayout.
        private const val CIRCLE_SIZE = R.dimen.cameraDiameter
    }



}
