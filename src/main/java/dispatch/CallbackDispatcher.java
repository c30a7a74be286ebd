package dispatch;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.events.screens.RsvpMembersFragment;

import java.io.Serializable;

/**
 * The RSVP members menu's "filtered calendar" choice, typed for the series id it receives; case 4
 * of app.dispatch5.CallbackDispatcher does the work (the id becomes the fragment's request id).
 */
public final class CallbackDispatcher implements MNConsumer<String>, Serializable {
  public final RsvpMembersFragment fragment;
  public final int caseIndex;

  public CallbackDispatcher(final RsvpMembersFragment fragment, final int caseIndex) {
    this.fragment = fragment;
    this.caseIndex = caseIndex;
  }

  @Override
  public final void acceptThrows(String seriesId) {
    // Each call builds a fresh delegate from the same fragment and case index, so this object
    // keeps no state between calls.
    new app.dispatch5.CallbackDispatcher(fragment, caseIndex).acceptThrows(seriesId);
  }
}
