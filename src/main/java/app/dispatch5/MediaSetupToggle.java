/*
 * Responds to a checkbox on the live broadcast media setup screen by writing one setting to the
 * shared model. The mode fixed at construction picks whether camera mirroring, background blur or
 * voice isolation is written.
 */
package app.dispatch5;

import com.syrino.android.app.callbacks.MNResponder;
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupModel;
import com.syrino.android.ui.components.CheckBoxModel;

public final class MediaSetupToggle implements MNResponder {
    public final int mode;
    public final LiveBroadcastMediaSetupModel model;

    public MediaSetupToggle(LiveBroadcastMediaSetupModel liveBroadcastMediaSetupModel, int i) {
        this.mode = i;
        this.model = liveBroadcastMediaSetupModel;
    }

    @Override // com.syrino.android.app.callbacks.MNResponder
    public final Object accept(Object obj) {
        LiveBroadcastMediaSetupModel liveBroadcastMediaSetupModel = this.model;
        int i = this.mode;
        // The argument must be a CheckBoxModel; any other type fails the cast before a setting is
        // written.
        CheckBoxModel headerIcon = (CheckBoxModel) obj;
        switch (i) {
            case 0:
                // Each branch writes the opposite of the box's current checked state, so a box
                // that is checked when clicked turns the setting off.
                liveBroadcastMediaSetupModel.setCameraMirrored(!headerIcon.isChecked());
                break;
            case 1:
                liveBroadcastMediaSetupModel.setBlurBackground(!headerIcon.isChecked());
                break;
            default:
                liveBroadcastMediaSetupModel.setVoiceIsolation(!headerIcon.isChecked());
                break;
        }
        // TRUE comes back for every mode once the setting is written.
        return Boolean.TRUE;
    }
}
