/*
 * Sets a shared progress counter to 100, shows a dark loading dialog, and asks the current user to
 * toggle the MUTE blacklist entry for the post. It passes a PostMoreMenuAction built from the same
 * muted flag, post and consumer, and DefaultOptionClick(16) as the other handler.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.constants.BlacklistTypes;
import com.syrino.android.data.models.User;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.ui.dialogs.LoadingDialog;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

import handlers.DefaultOptionClick;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class ToggleMuteAction implements MNAction, Serializable {
  /**
   * The counter is shared, so any other holder of this AtomicInteger sees the 100 written in
   * runThrows.
   */
  public final AtomicInteger progress;
  public final PostCard post;
  /**
   * The same muted value goes both to togglePostBlacklist and to the follow-up PostMoreMenuAction.
   */
  public final boolean muted;
  public final MNConsumer consumer;

  @Override
  public void runThrows() {
    this.progress.set(100);
    LoadingDialog.showDark();
    User.Companion.current()
        .togglePostBlacklist(
            FragmentNavigator.INSTANCE.getSubscriptionHandler(),
            post.getPostId(),
            BlacklistTypes.MUTE,
            muted,
            new PostMoreMenuAction(muted, post, consumer),
            new DefaultOptionClick(16));
  }
}
