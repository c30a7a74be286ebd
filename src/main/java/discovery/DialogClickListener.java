/*
 * Click listener for two unrelated cases, chosen by type. Type 0 opens a prompt-dismiss dialog for
 * an advertisement card, handing it a DispatchAction that carries the adapter, the PromptData and
 * the view holder. Any other type applies a track choice to a media player. It overrides track
 * selection for one group, re-enables that track type, reports the chosen track name to the player
 * control view's track adapter, and closes its settings popup. The non-public media3 UI members
 * involved are reached through two reflection helpers.
 */
package discovery;

import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.ImmutableList;
import com.syrino.android.data.json.PromptData;
import com.syrino.android.features.carousel.adapters.AdvertisementCardAdapter;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.DialogUtil;

import app.dispatch2.DispatchAction;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object target;
    public final Object data;
    public final Object holder;

    /**
     * Arguments are in the order adapter, target, data, holder, type. Each branch casts the Object
     * fields to different classes, so a mismatch fails with ClassCastException only when the view
     * is clicked.
     */
    public DialogClickListener(RecyclerView.Adapter adapter, Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.adapter = adapter;
        this.target = obj;
        this.data = obj2;
        this.holder = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AdvertisementCardAdapter advertisementCardAdapter = (AdvertisementCardAdapter) this.adapter;
                // getClass serves only as a null check on the adapter.
                advertisementCardAdapter.getClass();
                PromptData promptData = (PromptData) this.data;
                String str = promptData.id;
                AdvertisementCardAdapter.ViewHolder viewHolder = (AdvertisementCardAdapter.ViewHolder) this.holder;
                // The int 8 selects the DispatchAction's branch; the adapter, prompt and holder
                // travel with it into the dialog.
                DispatchAction dispatchAction = new DispatchAction(advertisementCardAdapter, promptData, 8, viewHolder);
                DialogUtil.showPromptDismissDialog((MBFragment) this.target, str, dispatchAction);
                return;
            default:
                // media3-ui 1.4.1: R8's o and n are PlayerControlView's package-private TrackSelectionAdapter and TrackInformation, reached by reflection.
                RecyclerView.Adapter trackAdapter = this.adapter;
                trackAdapter.getClass();
                Player player = (Player) this.target;
                // 29: command for setting track selection parameters
                if (player.isCommandAvailable(29)) {
                    // buildUpon starts from the player's current parameters, so the other settings
                    // are kept and only this type's override and disabled flag change.
                    TrackSelectionParameters.Builder buildUpon = player.getTrackSelectionParameters().buildUpon();
                    // R8's TrackSelectionOverride.a: media3-common 1.4.1, the version served here, has no such public field (the value is unused).
                    // Object obj = TrackSelectionOverride.a;
                    Object trackInfo = this.holder;
                    // The override selects only the single track at trackIndex of the group.
                    ImmutableList trackIndices = ImmutableList.of(Integer.valueOf((Integer) media3Member(trackInfo, TRACK_INFORMATION, "trackIndex")));
                    // The group comes from data while the index, group type and name come from the
                    // holder object, so both must describe the same track.
                    TrackGroup trackGroup = (TrackGroup) this.data;
                    // setOverrideForType replaces any earlier override for the same track type,
                    // and setTrackTypeDisabled(false) turns that type back on if it was switched
                    // off. For example, picking index 2 in an audio group yields an override of
                    // that group with the list [2].
                    player.setTrackSelectionParameters(buildUpon.setOverrideForType(new TrackSelectionOverride(trackGroup, trackIndices)).setTrackTypeDisabled(((androidx.media3.common.Tracks.Group) media3Member(trackInfo, TRACK_INFORMATION, "trackGroup")).getType(), false).build());
                    // The player parameters are set first, then the adapter is told the track
                    // name, and then the popup is dismissed; a reflection failure in either later
                    // step leaves the new selection applied.
                    media3Call(trackAdapter, TRACK_SELECTION_ADAPTER, "onTrackSelection", media3Member(trackInfo, TRACK_INFORMATION, "trackName"));
                    ((android.widget.PopupWindow) media3Member(media3Member(trackAdapter, TRACK_SELECTION_ADAPTER, "this$0"), "androidx.media3.ui.PlayerControlView", "settingsWindow")).dismiss();
                    return;
                }
                return;
        }
    }

    /**
     * Nested classes are named in binary form with a dollar sign because Class.forName requires
     * that form.
     */
    private static final String TRACK_SELECTION_ADAPTER = "androidx.media3.ui.PlayerControlView$TrackSelectionAdapter";
    private static final String TRACK_INFORMATION = "androidx.media3.ui.PlayerControlView$TrackInformation";

    // A field of a media3-ui 1.4.1 class that is not public, by reflection.
    private static Object media3Member(Object target, String className, String name) {
        try {
            // getDeclaredField searches only the named class, not its superclasses, and
            // setAccessible allows a private field to be read.
            java.lang.reflect.Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            // Any lookup or access failure becomes an unchecked IllegalStateException that
            // propagates out of onClick.
            throw new IllegalStateException(e);
        }
    }

    // A one-String-argument method of a media3-ui 1.4.1 class that is not public, by reflection.
    private static void media3Call(Object target, String className, String name, Object argument) {
        try {
            // The lookup matches only a method that takes exactly one String parameter; any other
            // signature is not found and ends in IllegalStateException.
            java.lang.reflect.Method method = Class.forName(className).getDeclaredMethod(name, String.class);
            method.setAccessible(true);
            method.invoke(target, argument);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
