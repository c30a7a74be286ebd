/*
 * Deferred action that asks DialogUtil to blacklist a post, with the reason chosen by mode: 0
 * gives NOT_INTERESTING, 1 gives OFFENSIVE, and every other value gives SPAM. The callback and
 * consumer are passed on unchanged.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.constants.BlacklistTypes;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.ui.utils.DialogUtil;

import java.io.Serializable;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class BlacklistReasonAction implements MNAction, Serializable {
  public final PostCard post;
  public final PostActionRunner callback;
  public final MNConsumer consumer;
  public final int mode;

  @Override
  public void runThrows() {
    switch (this.mode) {
      case 0:
        DialogUtil.INSTANCE.blacklistPost(
            this.post, BlacklistTypes.NOT_INTERESTING, this.callback, this.consumer);
        return;
      case 1:
        DialogUtil.INSTANCE.blacklistPost(
            this.post, BlacklistTypes.OFFENSIVE, this.callback, this.consumer);
        return;
      // Any mode other than 0 or 1, including negative values, lands here, so an unexpected mode
      // reports spam.
      default:
        DialogUtil.INSTANCE.blacklistPost(
            this.post, BlacklistTypes.SPAM, this.callback, this.consumer);
    }
  }
}
