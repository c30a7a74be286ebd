/*
 * Runnable posted against a live broadcast fragment. Variant 0 restores the preview controls from
 * shared preferences: it enables or disables the camera and microphone buttons from their stored
 * flags and applies a stored camera direction. Any other variant starts the fragment's timer.
 */
package app.live.callbacks;

import com.syrino.android.app.component.button.toggle.ToggleableButtonModel;
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment;
import com.syrino.android.models.configs.SharedPrefsConfig;
import com.syrino.android.models.utils.SharedPrefUtil;

public final class LiveBroadcastPreviewRunnable implements Runnable {
    // Selects which of the merged runnables runs
    public final int variant;
    public final LiveBroadcastFragment fragment;

    public LiveBroadcastPreviewRunnable(LiveBroadcastFragment fragment, int i) {
        variant = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0:
                {
                    LiveBroadcastFragment fragment = this.fragment;
                    ToggleableButtonModel model = fragment.cameraButton.getModel();
                    SharedPrefsConfig.Companion companion = SharedPrefsConfig.Companion;
                    // A missing key defaults to true, so on a first run both the camera and
                    // microphone buttons are enabled.
                    model.setEnabled(SharedPrefUtil.getBoolean(companion.getLiveCameraPreviewEnabledKey(), true));
                    fragment.microphoneButton.getModel()
                            .setEnabled(SharedPrefUtil.getBoolean(companion.getLiveMicrophonePreviewEnabledKey(), true));
                    // The direction defaults to 0 when unset, which leaves the camera alone; only
                    // a stored 1 sends a single signalClick to the switch-camera button.
                    if (SharedPrefUtil.getInteger(companion.getLiveCameraDirectionKey(), 0) == 1) {
                        fragment.switchCameraButton.getModel().signalClick();
                    }
                    return;
                }
            default:
                this.fragment.timer.start();
                return;
        }
    }
}
