/*
 * Receives the result of a camera capture from the cameraview library, either as a Bitmap or as a
 * File, and reports it back to the owning CameraComponent. A non-null bitmap is stored on the
 * component's model; for a file only a debug log is written, using the model's file path. Both
 * methods finish by invoking the component's captureCallback, whether or not the result was null.
 */
package app.camera;

import android.graphics.Bitmap;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.features.camera.components.CameraComponent;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.FileCallback;

import java.io.File;

import timber.log.Timber;

public final class CameraCaptureCallback implements BitmapCallback, FileCallback {
    public final CameraComponent component;

    public CameraCaptureCallback(CameraComponent cameraComponent) {
        this.component = cameraComponent;
    }

    @Override // com.otaliastudios.cameraview.BitmapCallback
    public void onBitmapReady(Bitmap bitmap) {
        CameraComponent component = this.component;
        if (bitmap != null) {
            Timber.Forest.d("Media saved to model as a Bitmap");
            component.getModel().setBitmap(bitmap);
        } else {
            Timber.Forest.w("Captured bitmap was null!");
        }
        // Runs even when the bitmap is null, so the capture callback hears that the capture
        // finished; on null the model is left unchanged.
        MNCallback.safeInvoke(component.captureCallback, component);
    }

    @Override // com.otaliastudios.cameraview.FileCallback
    public void onFileReady(File file) {
        CameraComponent component = this.component;
        if (file != null) {
            Timber.Forest forest = Timber.Forest;
            String filePath = component.getModel().getFilePath();
            forest.d(new StringBuilder("Media saved to: ").append(filePath).append(". (").append(file.getTotalSpace())
                    .append(" Bytes").toString());
        } else {
            Timber.Forest.w("Captured file was null!");
        }
        MNCallback.safeInvoke(component.captureCallback, component);
    }
}
