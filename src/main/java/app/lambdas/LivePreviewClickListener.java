/*
 * Handles a tap on a space header's livestream preview: if the header model says a live is online,
 * it logs a click analytics event and starts LiveBroadcastActivity for that live space, otherwise
 * the tap does nothing.
 */
package app.lambdas;

import android.view.View;

import com.syrino.android.app.analytics.ClickEvent;
import com.syrino.android.app.analytics.live.ClickGlobalLivestreamPreviewEventModel;
import com.syrino.android.app.analytics.live.ClickSpaceLivestreamPreviewEventModel;
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent;
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderModel;
import com.syrino.android.features.live.context.LiveBroadcastActivity;

public final class LivePreviewClickListener implements View.OnClickListener {
    /**
     * 0 logs a global preview event tagged as the avatar join button; any other value logs a space
     * preview event tagged as the avatar.
     */
    public final int kind;


    public LivePreviewClickListener(SpaceHeaderComponent spaceHeaderComponent, int i) {
        this.kind = i;
        this.component = spaceHeaderComponent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The model is re-read from the component at each step, so the check and the
                // started space follow whatever model the component holds at tap time.
                if (((SpaceHeaderModel) component.getModel()).getHasOnlineLive()) {
                    new ClickGlobalLivestreamPreviewEventModel(((SpaceHeaderModel) component.getModel()).getOnlineLiveSpace().getId(), ClickEvent.SPACE_LIVESTREAM_PREVIEW_AVATAR_JOIN_BUTTON).logEvent();
                    LiveBroadcastActivity.Companion.start(((SpaceHeaderModel) component.getModel()).getOnlineLiveSpace());
                }
                break;
            default:
                if (((SpaceHeaderModel) component.getModel()).getHasOnlineLive()) {
                    new ClickSpaceLivestreamPreviewEventModel(((SpaceHeaderModel) component.getModel()).getOnlineLiveSpace().getId(), ClickEvent.SPACE_LIVESTREAM_PREVIEW_AVATAR).logEvent();
                    LiveBroadcastActivity.Companion.start(((SpaceHeaderModel) component.getModel()).getOnlineLiveSpace());
                }
                break;
        }
    }

    public final SpaceHeaderComponent component;
}
