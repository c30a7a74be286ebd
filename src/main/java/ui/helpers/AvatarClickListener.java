/*
 * Forwards an avatar click to the model of the owning adapter's component, unless clicks were
 * blocked when the listener was made.
 */
package ui.helpers;

import android.view.View;

import com.syrino.android.data.models.shared.Avatar;

public final class AvatarClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each listener keeps the value it was built with.
     */
    public final boolean blockClicks;
    public final AvatarAdapter adapter;
    public final Avatar avatar;

    public AvatarClickListener(boolean z, AvatarAdapter avatarAdapter, Avatar avatar) {
        this.blockClicks = z;
        this.adapter = avatarAdapter;
        this.avatar = avatar;
    }

    @Override
    public final void onClick(View view) {
        if (!this.blockClicks) {
            this.adapter.component.getModel().signalAvatarClick(this.avatar);
        }
    }
}
