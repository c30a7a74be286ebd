/*
 * Turns a shutter button, a gallery picker button and a camera flip button into three optional
 * callbacks, each of which receives this component, and reflects a CameraControlModel on screen.
 * The click and touch listeners are attached once in onInitializeLayout. onPopulateView reads the
 * model each time it runs to set which buttons and the spinner are visible. Because the model's
 * setters only store values, a change shows on screen only after the next populate pass.
 */
package com.syrino.android.features.camera.components

import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentCameraControlBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

@StabilityInferred(parameters = 0)
class CameraControlComponent(model: CameraControlModel)
    : BaseComponent<CameraControlComponent, CameraControlModel>(model)
{
    // ************************************************************
    //      View Layout
    // ************************************************************

    override fun getLayoutResource(): Int = R.layout.component_camera_control

    /**
     * This component has no style variants, so there is nothing to adjust when the layout is
     * rendered.
     */
    override fun onRenderLayout() { }

    public val binding: ComponentCameraControlBinding by AutoComponentViewBinding(this) { ComponentCameraControlBinding.bind(rootView) }

    override fun onInitializeLayout(view: View)
    {
        // Passes the shutterCallback field as it is when the click happens, together with this
        // component, so a handler set later still takes effect.
        binding.shutterButton.setOnClickListener {
            MNCallback.safeInvoke(shutterCallback, this)
        }

        // The touch listener only drives the pressed look of the separate shutterCircle view,
        // which does not receive the touches itself.
        binding.shutterButton.setOnTouchListener { _, event ->

            when (event.action)
            {
                MotionEvent.ACTION_DOWN ->
                {
                    binding.shutterCircle.isPressed = true
                }

                // CANCEL is handled along with UP so the circle does not stay pressed when a
                // gesture is taken away, for example by a scrolling parent.
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL ->
                {
                    binding.shutterCircle.isPressed = false
                }
            }

            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs and the click listener above still fires.
            false
        }

        ColorPainter.paintBackground(binding.shutterCircle, R.color.tone_grey_400.ifDarkLight(R.color.semantic_fallback))

        binding.pickerButton.setOnClickListener {
            MNCallback.safeInvoke(pickerCallback, this)
        }

        binding.flipButton.setOnClickListener {
            MNCallback.safeInvoke(flipCallback, this)
        }

        ColorPainter.paintBackground(binding.shutterCircle, R.color.tone_grey_400.ifDarkLight(R.color.semantic_fallback))
        // The shutter button and its inner circle get different colour resources, and each passes
        // semantic_fallback as the alternate to ifDarkLight.
        ColorPainter.paintBackground(binding.shutterButton, R.color.camera_shutter.ifDarkLight(R.color.semantic_fallback))
    }

    override fun onPopulateView()
    {
        // hidden gets the inverse of the flag, so a model with showPicker = true passes false.
        binding.pickerButton.hidden(!model.showPicker)
        binding.flipButton.hidden(!model.showFlip)

        // Only PROCESSING shows the spinner, and the other three states hide it. An Int outside
        // these four matches no branch and leaves the spinner as it was.
        when (model.shutterState)
        {
            CameraControlModel.ShutterState.PICTURE ->
            {
                binding.processingSpinner.visible(false)
            }

            CameraControlModel.ShutterState.VIDEO ->
            {
                binding.processingSpinner.visible(false)
            }

            CameraControlModel.ShutterState.RECORDING ->
            {
                binding.processingSpinner.visible(false)
            }

            CameraControlModel.ShutterState.PROCESSING ->
            {
                binding.processingSpinner.visible(true)
            }
        }
    }

    // ************************************************************
    //      Model Accessors
    // ************************************************************

    // * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
    //  Callback
    // * * * * * * * * * * * * * * * * * * * * * * * * * * * * *

    /**  Callback fired when shutter is clicked. */
    @JvmField internal var shutterCallback: MNConsumer<CameraControlComponent>? = null
    /**
     * Each setter returns this through also, so calls can be chained, as in
     * setShutterClickedHandler(a).setPickerClickedHandler(b). A second call replaces the earlier
     * handler.
     */
    public fun setShutterClickedHandler(handler: MNConsumer<CameraControlComponent>): CameraControlComponent = also { shutterCallback = handler }

    /**  Callback fired when picker is clicked. */
    @JvmField internal var pickerCallback: MNConsumer<CameraControlComponent>? = null
    public fun setPickerClickedHandler(handler: MNConsumer<CameraControlComponent>): CameraControlComponent = also { pickerCallback = handler }

    /**  Callback fired when flip is clicked. */
    @JvmField internal var flipCallback: MNConsumer<CameraControlComponent>? = null
    public fun setFlipClickedHandler(handler: MNConsumer<CameraControlComponent>): CameraControlComponent = also { flipCallback = handler }

    // *
    // *****************************

    public override fun onShowSpinner(busy: Boolean)
    {
        // This toggles the same spinner that the PROCESSING state controls, so a later
        // onPopulateView with any other shutter state hides it again.
        binding.processingSpinner.visible(busy)
    }
}
