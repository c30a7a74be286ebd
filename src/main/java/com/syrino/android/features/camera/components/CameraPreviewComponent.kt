/*
 * Displays a picture held in a CameraPreviewModel inside a circular avatar frame that uses the
 * same cameraDiameter dimension as CameraComponent's AVATAR preview. onRenderLayout sizes the root
 * view and sets up the cutout mask. onPopulateView copies the model's bitmap into the image view.
 */
package com.syrino.android.features.camera.components

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IntDef
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCameraPreviewBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * A Utility Component capable of displaying a generic preview of a captured image.
 */
@StabilityInferred(parameters = 0)
class CameraPreviewComponent(model: CameraPreviewModel)
    : BaseComponent<CameraPreviewComponent, CameraPreviewModel>(model)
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
    annotation class Style
    {
        companion object
        {
            public const val AVATAR: Int = 0
        }
    }

    // ************************************************************
    //      View Layout
    // ************************************************************

    override fun getLayoutResource(): Int = R.layout.component_camera_preview

    public val binding: ComponentCameraPreviewBinding by AutoComponentViewBinding(this) { ComponentCameraPreviewBinding.bind(rootView) }

    override fun onInitializeLayout(view: View)
    { }

    override fun onRenderLayout()
    {
        val circleSize = resolveDimen(CIRCLE_SIZE)
        // The root view gets square LinearLayout params, with one resolved size used for both
        // width and height, centred horizontally. This is the same shape CameraComponent gives its
        // live preview in AVATAR style.
        rootView.layoutParams = LinearLayout.LayoutParams(circleSize, circleSize).apply { gravity = Gravity.CENTER_HORIZONTAL }

        //Setup AvatarCutout
        binding.avatarCutout.maskColorRes = R.color.background.ifDarkLight(R.color.semantic_fallback)
        // The cutout is always shown here, because unlike CameraComponent this component never
        // checks a style value.
        binding.avatarCutout.visible()
    }

    // ************************************************************
    //      View Sync
    // ************************************************************

    override fun onPopulateView()
    {
        // When the model reports no bitmap, setImageBitmap is not called, so the image view keeps
        // whatever it displayed before.
        if (model.hasBitmap())
        {
            binding.picture.setImageBitmap(model.bitmap)
        }
        else if (model.hasFilePath())
        {
            //TODO: Implement this
        }
    }

    // ************************************************************
    //      Constants
    // ************************************************************

    private companion object
    {
        // This is the same dimension resource CameraComponent uses for its circle, so the captured
        // picture appears at the size of the live preview.
        private const val CIRCLE_SIZE = R.dimen.cameraDiameter
    }
}
