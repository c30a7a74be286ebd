/*
 * Saves a user's notification choice for one space, and the constructor that was used picks the
 * kind. Kind 0 toggles whether the space sends notifications at all. Kind 1 mutes or unmutes the
 * space's chat. Both write to the current user's lists, and only kind 0 also updates the space
 * object and logs.
 */
package app.callbacks2;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.models.spaces.Spaces;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.data.models.User;
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment;

import java.io.Serializable;

import timber.log.Timber;

/**
 * 알림 수신 설정의 사용자 요청 상태를 저장합니다.
 */
public final class NotificationSettingAction implements MNAction, Serializable {

  /**
   * Set only by the constructors: 0 for the space notification toggle and 1 for chat mute.
   */
  public final int kind;
  public final long spaceId;
  public final boolean enabled;

  /** 공간 알림 수신 토글 동작을 생성합니다. */
  public NotificationSettingAction(long spaceId, boolean enabled) {
    this.kind = 0;
    this.spaceId = spaceId;
    this.enabled = enabled;
  }

  /** 스페이스 채팅 음소거 동작을 생성합니다. */
  public NotificationSettingAction(boolean enabled, long spaceId) {
    this.kind = 1;
    this.enabled = enabled;
    this.spaceId = spaceId;
  }

  @Override
  public final void runThrows() {
    final long targetSpaceId = spaceId;
    final boolean active = enabled;
    switch (kind) {
      case 0:
        SettingsNotificationsFragment.Companion.getClass();
        Space space = Spaces.INSTANCE.get(targetSpaceId);
        // Only SolmeBex carries the receive flag; other space types or a null lookup skip it but
        // still update the user lists.
        SolmeBex solmeBex = space instanceof SolmeBex ? (SolmeBex) space : null;
        if (solmeBex != null) {
          solmeBex.setReceiveNotifications(active);
        }
        // Enabled removes the space from the disabled list and disabled adds it, so the list holds
        // only spaces whose notifications are off.
        if (active) {
          User.Companion.current().removeNotificationDisabledSpace(targetSpaceId);
        } else {
          User.Companion.current().addNotificationDisabledSpace(targetSpaceId);
        }
        Timber.Forest.d(
            "Successfully updates space notification flag: " + targetSpaceId + ": " + active,
            new Object[0]);
        return;
      default:
        // The meaning is inverted here: enabled removes the space from the muted chat list, and
        // disabled adds it.
        if (active) {
          User.Companion.current().removeMutedSpaceChatConversation(targetSpaceId);
        } else {
          User.Companion.current().addMutedSpaceChatConversation(targetSpaceId);
        }
        return;
    }
  }
}
