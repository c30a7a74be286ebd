/*
 * Share action that works as one step of a small flow, chosen by mode. Mode 4 opens a
 * single-vs-all-instances dialog that offers modes 2 and 3, which launch an event-instance share
 * or a whole-card share. Any unlisted mode opens the same dialog offering modes 0 and 1, which
 * show the share confirmation with true or false.
 */
package actions;

import android.content.Context;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.features.feed.models.EventCard;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.ui.utils.DialogUtil;

import java.io.Serializable;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class ShareAction implements MNAction, Serializable {
  public final Context context;
  public final PostCard card;
  public final int mode;

  @Override
  public void runThrows() {
    switch (this.mode) {
      case 0:
        DialogUtil.showShareConfirmationDialog(this.context, this.card, true);
        return;
      case 1:
        DialogUtil.showShareConfirmationDialog(this.context, this.card, false);
        return;
      case 2:
        // The card is cast to EventCard, so reaching mode 2 with a plain PostCard throws
        // ClassCastException.
        AppUtil.launchShareEventInstanceCard(this.context, (EventCard) this.card);
        return;
      case 3:
        AppUtil.launchShareCard(this.context, this.card);
        return;
      case 4:
        // Both nested actions reuse this context and card, so either option acts on the same card.
        DialogUtil.showSingleVsAllInstanceDialog(
            7,
            true,
            new ShareAction(this.context, this.card, 2),
            new ShareAction(this.context, this.card, 3));
        return;
      default:
        DialogUtil.showSingleVsAllInstanceDialog(7,
            true,
            new ShareAction(this.context, this.card, 0),
            new ShareAction(this.context, this.card, 1));
    }
  }
}
