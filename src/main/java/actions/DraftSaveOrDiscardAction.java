/*
 * Either keeps or discards a quick-post draft, then sends true to the consumer. Mode 0 saves the
 * draft to shared preferences and any other mode discards it.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.content.shared.data.DraftQuickPost;

import java.io.Serializable;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class DraftSaveOrDiscardAction implements MNAction, Serializable {
  public final DraftQuickPost draft;
  public final MNConsumer consumer;
  public final int mode;

  public void runThrows() {
    switch (this.mode) {
      case 0: {
        this.draft.saveToSharedPrefs();
        Boolean result = true;
        this.consumer.accept(result);
        return;
      }
      default: {
        // The stored draft is deleted only when the draft is not being edited, and the deletion is
        // keyed on isQuestion. The in-memory draft is reset in either case.
        if (!this.draft.isEditing()) {
          DraftQuickPost.Companion.deleteDraftQuickPost(this.draft.isQuestion());
        }

        this.draft.reset();
        Boolean result = true;
        // Both branches send true, so the consumer cannot tell a save from a discard.
        this.consumer.accept(result);
      }
    }
  }
}
