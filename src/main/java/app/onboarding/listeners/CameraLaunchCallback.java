package app.onboarding.listeners;

import android.content.Intent;

import com.syrino.android.app.callbacks.OnDialogDismissListener;
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel;

/**
 * Dismiss listener of the profile photo camera: once it closes, the preview, the photo button and
 * the footer show whether a photo is now set. The result intent is not read.
 */
public final class CameraLaunchCallback implements OnDialogDismissListener {
    public final int mode;
    public final ExternalProfilePhotoFragmentModel model;

    public CameraLaunchCallback(ExternalProfilePhotoFragmentModel externalProfilePhotoFragmentModel, int i) {
        this.mode = i;
        this.model = externalProfilePhotoFragmentModel;
    }

    @Override // com.syrino.android.app.callbacks.OnDialogDismissListener
    public final void onDismiss(Intent resultIntent) {
        // The result intent is not read. The refresh runs on every dismiss, whether or not a photo
        // was taken.
        this.model.refreshPhotoPreview();
    }
}
