package app.dispatch4;

import android.view.View;

import com.syrino.android.features.settings.components.SettingsEditComponent;
import com.syrino.android.features.settings.components.SettingsEditModel;

/**
 * Handles clicks for a settings editor component, with mode choosing the action. Mode 0 toggles
 * the editor open or closed, mode 1 asks the component's model to save and passes a
 * SettingsEditConsumer callback bound to the same component, and any other mode closes the editor.
 * Mode 1 requires the component's model to be a SettingsEditModel.
 */
public final class SettingsEditClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingsEditComponent component;

    public SettingsEditClickListener(SettingsEditComponent settingsEditComponent, int i) {
        this.mode = i;
        this.component = settingsEditComponent;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Acts on the component's current open state, so repeated clicks alternate between
                // closing and opening.
                if (this.component.getEditorOpen()) {
                    this.component.closeEditor(false);
                    break;
                } else {
                    this.component.openEditor();
                    break;
                }
            case 1:
                // Saving is only signalled here, and whatever follows runs in the
                // SettingsEditConsumer handed over with mode 1.
                SettingsEditComponent settingsEditComponent = this.component;
                ((SettingsEditModel) settingsEditComponent.getModel()).signalEditSave(new SettingsEditConsumer(this.component, 1));
                break;
            default:
                SettingsEditComponent settingsEditComponent2 = this.component;
                settingsEditComponent2.closeEditor(false);
                break;
        }
    }
}
