/*
 * Consumes the Boolean result of a camera permission request. If permission is granted, it opens
 * the camera with the held dialog and dismiss consumer. If it is denied, it shows the camera
 * permission-denied dialog. Mode 0 records a video and any other mode takes a photo.
 */
package actions;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.presenters.permission.DevicePermissionHandler;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.android.ui.dialogs.SmallDialog;
import com.syrino.android.ui.utils.DialogHelper;

import java.io.Serializable;

import lombok.RequiredArgsConstructor;
import timber.log.Timber;

@RequiredArgsConstructor
public final class CameraPermissionConsumer implements MNConsumer, Serializable {
  public final SmallDialog dialog;
  public final DialogDismissConsumer dismissConsumer;
  public final int mode;

  @Override
  public void acceptThrows(Object value) {
    // The value is unboxed as a Boolean, so a null or non-Boolean input throws before either
    // branch runs.
    boolean isGranted = (Boolean) value;
    switch (this.mode) {
      case 0:
        if (!isGranted) {
          DialogHelper.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA);
        } else {
          Timber.d("Launching camera to record a video");
          ExternalServiceHelper.openCameraToRecordVideo(this.dialog, (MNConsumer) this.dismissConsumer);
        }

        return;
      // Every mode except 0 reaches this branch, so only mode 0 ever records video.
      default:
        if (!isGranted) {
          DialogHelper.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA);
        } else {
          Timber.d("Launching camera to take a picture");
          ExternalServiceHelper.openCameraToTakePhoto(this.dialog, (MNConsumer) this.dismissConsumer);
        }
    }
  }
}
