/*
 * Holds the state that CameraControlComponent reads when it populates: the current shutter state
 * and whether the picker and flip buttons show. Each property has a private setter, so outside
 * code changes it only through the chainable set functions, which return this model.
 */
package com.syrino.android.features.camera.components

import android.annotation.SuppressLint
import androidx.annotation.IntDef
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Provides the Model for the [CameraControlComponent]
 */
@StabilityInferred(parameters = 0)
class CameraControlModel : BaseComponentModel<CameraControlModel>()
{
    // ************************************************************
    //      Inner Class Definitions
    // ************************************************************

    /**
     * Annotation used to specify the Shutter State of this Component.
     */
    @SuppressLint("UniqueConstants")
    @IntDef
    @Retention(AnnotationRetention.SOURCE)
    annotation class ShutterState
    {
        // These are plain Int constants paired with @IntDef, so lint, not the runtime, limits
        // callers to these four values. setShutterState stores any Int it receives.
        companion object
        {
          const val PICTURE = 0
          const val VIDEO = 1
          const val RECORDING = 2
          const val PROCESSING = 3
        }
    }

    // ************************************************************
    //      Properties
    // ************************************************************

    @get:ShutterState
    public var shutterState: Int = ShutterState.PICTURE
        private set

    /**
     * Both buttons show by default. Setting a flag to false makes the control pass true to hidden.
     */
    public var showPicker: Boolean = true
        private set

    public var showFlip: Boolean = true
        private set

    public fun setShutterState(@ShutterState state: Int): CameraControlModel = also { shutterState = state }

    public fun setShowPicker(show: Boolean): CameraControlModel = also { showPicker = show }

    public fun setShowFlip(show: Boolean): CameraControlModel = also { showFlip = show }
}
