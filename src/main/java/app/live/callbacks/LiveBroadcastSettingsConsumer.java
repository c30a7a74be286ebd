/*
 * Receives a settings switch model and its new Boolean value, and writes the value into the live
 * broadcast settings held by a settings fragment. Variant 0 sets voice focus and variant 1 sets
 * background blur; each then logs a click analytics event aimed at the live space. Any other
 * variant sets camera mirroring and logs nothing. The switch model is cast but not otherwise used.
 */
package app.live.callbacks;

import com.syrino.android.app.analytics.Action;
import com.syrino.android.app.analytics.ClickAnalyticsEventModel;
import com.syrino.android.app.analytics.ClickEvent;
import com.syrino.android.app.analytics.ObjectType;
import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.features.live.views.fragments.LiveBroadcastSettingsFragment;
import com.syrino.android.features.settings.components.SettingsSwitchModel;

import java.io.Serializable;

public final class LiveBroadcastSettingsConsumer implements MNBiConsumer, Serializable {
    // Selects which setting switch this consumer handles
    public final int variant;
    public final LiveBroadcastSettingsFragment fragment;

    public LiveBroadcastSettingsConsumer(LiveBroadcastSettingsFragment fragment, int i) {
        variant = i;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o, Object o1) {
        LiveBroadcastSettingsFragment fragment = this.fragment;
        int variant = this.variant;
        SettingsSwitchModel model = (SettingsSwitchModel) o;
        Boolean enabled = (Boolean) o1;
        switch (variant) {
            case 0:
                {
                    fragment.getSettings().setVoiceFocusEnabled(enabled);
                    ClickEvent event = ClickEvent.VOICE_FOCUS_IN_LIVESTREAM;
                    // The description is the past-tense action word, a space, then the spaced
                    // event name. With enabled true it is ENABLE's past-tense form followed by the
                    // spaced voice focus name; with false it uses DISABLE's.
                    String s = (enabled.booleanValue() ? Action.ENABLE : Action.DISABLE).getPastTenseAction() + " "
                            + ClickEvent.VOICE_FOCUS_IN_LIVESTREAM_WITH_SPACES.getClickEventName();
                    // Action and object id take the constructor's defaults; the event is tied to
                    // the live space id.
                    new ClickAnalyticsEventModel(event, Action.CLICK, s, ObjectType.BUTTON, event.getClickEventName(), ObjectType.SPACE,
                            String.valueOf(fragment.getSettings().getLiveSpace().getId())).logEvent();
                    return;
                }
            case 1:
                {
                    fragment.getSettings().setBackgroundBlurEnabled(enabled);
                    ClickEvent event = ClickEvent.BACKGROUND_BLUR_IN_LIVESTREAM;
                    String s = (enabled.booleanValue() ? Action.ENABLE : Action.DISABLE).getPastTenseAction() + " "
                            + ClickEvent.BACKGROUND_BLUR_IN_LIVESTREAM_WITH_SPACES.getClickEventName();
                    // The event has the same shape as the voice focus one: a CLICK action, a
                    // BUTTON object carrying the event name, and the live space id as a string for
                    // the SPACE target.
                    new ClickAnalyticsEventModel(event, Action.CLICK, s, ObjectType.BUTTON, event.getClickEventName(), ObjectType.SPACE,
                            String.valueOf(fragment.getSettings().getLiveSpace().getId())).logEvent();
                    return;
                }
            default:
                // Mirroring is only stored in settings here; no analytics event is logged for it.
                fragment.getSettings().setCameraMirrored(enabled);
                return;
        }
    }
}
