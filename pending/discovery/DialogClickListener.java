package discovery;

import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.ui.n_2;
import androidx.media3.ui.o_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.ImmutableList;
import com.syrino.android.data.json.PromptData;
import com.syrino.android.features.carousel.adapters.AdvertisementCardAdapter;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.DialogUtil;

import app.dispatch2.DispatchAction;

/**
 * One click listener whose field types depend on type. Type 0 expects an advertisement adapter, a
 * fragment, a PromptData and its view holder. Other types expect a track adapter, a Player, a
 * TrackGroup and a track info.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object target;
    public final Object data;
    public final Object holder;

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
                advertisementCardAdapter.getClass();
                PromptData promptData = (PromptData) this.data;
                String str = promptData.id;
                AdvertisementCardAdapter.ViewHolder viewHolder = (AdvertisementCardAdapter.ViewHolder) this.holder;
                // The dispatch action carries the adapter, prompt and holder so the dialog's
                // confirm step can act on this card.
                DispatchAction dispatchAction = new DispatchAction(advertisementCardAdapter, promptData, 8, viewHolder);
                DialogUtil.showPromptDismissDialog((MBFragment) this.target, str, dispatchAction);
                return;
            default:
                o_2 trackAdapter = (o_2) this.adapter;
                trackAdapter.getClass();
                Player player = (Player) this.target;
                // 29: command for setting track selection parameters
                if (player.isCommandAvailable(29)) {
                    TrackSelectionParameters.Builder buildUpon = player.getTrackSelectionParameters().buildUpon();
                    Object obj = TrackSelectionOverride.a;
                    n_2 trackInfo = (n_2) this.holder;
                    // The override selects only the single track at index b of the group.
                    ImmutableList trackIndices = ImmutableList.of(Integer.valueOf(trackInfo.b));
                    TrackGroup trackGroup = (TrackGroup) this.data;
                    // Also re-enables the track's type, so selecting a track works even when that
                    // type was disabled.
                    player.setTrackSelectionParameters(buildUpon.setOverrideForType(new TrackSelectionOverride(trackGroup, trackIndices)).setTrackTypeDisabled(trackInfo.a.getType(), false).build());
                    trackAdapter.c(trackInfo.c);
                    // The dialog closes only after the new parameters are applied.
                    trackAdapter.b.k.dismiss();
                    return;
                }
                return;
        }
    }
}
