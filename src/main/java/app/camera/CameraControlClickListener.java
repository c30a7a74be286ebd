/*
 * Routes clicks from the camera control buttons to the CameraControlComponent's callbacks, using
 * one listener instance per button chosen by an integer type. When the component's model is not
 * enabled a click does nothing; otherwise it logs and invokes the matching shutter, picker or flip
 * callback.
 */
package app.camera;

import android.view.View;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.features.camera.components.CameraControlComponent;

import timber.log.Timber;

public final class CameraControlClickListener implements View.OnClickListener {
    /**
     * Selects the button: 0 is shutter, 1 is picker, and any other value, such as 2 or -1, is
     * handled as flip.
     */
    public final int type;
    public final CameraControlComponent component;

    public CameraControlClickListener(CameraControlComponent cameraControlComponent, int i) {
        this.type = i;
        this.component = cameraControlComponent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CameraControlComponent component = this.component;
        switch (this.type) {
            case 0:
                if (component.getModel().isEnabled()) {
                    Timber.Forest.d("Shutter Button Clicked");
                    MNCallback.safeInvoke(component.shutterCallback, component);
                }
                return;
            case 1:
                if (component.getModel().isEnabled()) {
                    Timber.Forest.d("Picker Button Clicked");
                    MNCallback.safeInvoke(component.pickerCallback, component);
                }
                return;
            default:
                if (component.getModel().isEnabled()) {
                    Timber.Forest.d("Flip Button Clicked");
                    MNCallback.safeInvoke(component.flipCallback, component);
                }
                return;
        }
    }
}
