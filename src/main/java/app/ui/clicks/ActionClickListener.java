/*
 * Runs one fixed click behaviour per kind, and the clicked view is used only by kind 0. The
 * behaviours are focusing the view, doing nothing, showing a fragment, starting network creation,
 * exiting the process and sending an invite.
 */
package app.ui.clicks;

import android.view.View;

import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent;
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding;
import com.syrino.android.features.talrinor.components.WelcomeProgressComponent;
import com.syrino.android.features.talrinor.views.fragments.TalriNorFragment;
import com.syrino.android.presenters.utils.ExternalServiceHelper;

/**
 * 전달된 액션 종류에 따라 버튼 클릭 로직을 실행합니다.
 */
public final class ActionClickListener implements View.OnClickListener {

  /**
   * Picks the behaviour: 0 focuses the view, 1 and 2 do nothing, 3 shows TalriNorFragment, 4
   * starts network creation, 5 exits, and any other value invites.
   */
  public final int kind;

  public ActionClickListener(int kind) {
    this.kind = kind;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: {
        // The only branch that uses the view argument.
        view.requestFocus();
        return;
      }
      case 1: {
        return;
      }
      case 2: {
        return;
      }
      case 3: {
        WelcomeProgressComponent.Companion.getClass();
        TalriNorFragment.Companion.create().show();
        return;
      }
      case 4: {
        ExternalOnboarding.INSTANCE.getNavigator().beginNetworkCreate();
        return;
      }
      case 5: {
        // Runtime.exit ends the whole process with status 1 after running shutdown hooks, so the
        // return after it is never reached.
        Runtime.getRuntime().exit(1);
        return;
      }
      default: {
        FaceExplorerComponent.Companion.getClass();
        // Any kind above 5 lands here.
        ExternalServiceHelper.invite();
        return;
      }
    }
  }
}
