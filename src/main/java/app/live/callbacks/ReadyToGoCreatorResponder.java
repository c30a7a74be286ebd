/*
 * Responds to a check box on the ready-to-go creator screen by writing a flag on the fragment's
 * broadcast. Variant 0 sets shouldRecord and any other variant sets shouldNotifyMembers. Both
 * return TRUE.
 */
package app.live.callbacks;

import com.syrino.android.app.callbacks.MNResponder;
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment;
import com.syrino.android.ui.components.CheckBoxModel;

public final class ReadyToGoCreatorResponder implements MNResponder {
    // Selects which check box this responder handles: 0 recording, otherwise member notification
    public final int variant;
    public final ReadyToGoCreatorFragment fragment;
    public final CheckBoxModel checkBox;

    public ReadyToGoCreatorResponder(ReadyToGoCreatorFragment fragment, CheckBoxModel model, int i) {
        variant = i;
        this.fragment = fragment;
        checkBox = model;
    }

    @Override
    public final Object accept(Object o) {
        CheckBoxModel checkBox = this.checkBox;
        ReadyToGoCreatorFragment fragment = this.fragment;
        int variant = this.variant;
        CheckBoxModel model = (CheckBoxModel) o;
        switch (variant) {
            case 0:
                // The stored value is the negation of isChecked on the check box captured at
                // construction, so a checked box clears the flag and an unchecked box sets it. The
                // model passed to accept is not used.
                fragment.getBroadcast().setShouldRecord(!checkBox.isChecked());
                return Boolean.TRUE;
            default:
                fragment.getBroadcast().setShouldNotifyMembers(!checkBox.isChecked());
                return Boolean.TRUE;
        }
    }
}
