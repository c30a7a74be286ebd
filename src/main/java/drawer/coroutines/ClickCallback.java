/*
 * Wraps one Function0 and, by the which code fixed at construction, picks how it is run when
 * invoke is called. Codes 0 to 5 run the callback and return Unit, while any other code, negatives
 * included, hands back whatever the callback itself returns.
 */
package drawer.coroutines;

import androidx.compose.foundation.interaction.MutableInteractionSource;

import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.ui.compose.components.text.TextComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickCallback implements Function0 {
  public final int which;
  public final Function0 callback;

  public ClickCallback(final Function0 callback, final int which) {
    super();
    this.which = which;
    this.callback = callback;
  }

  @Override
  public final Object invoke() {
    // Codes 1 to 4 skip a null callback and still return Unit, while codes 0 and 5 call it
    // directly and throw NullPointerException on null; e.g. which 2 with a null callback does
    // nothing, which 5 fails.
    switch (which) {
      case 0: return runCallback(callback);
      case 1: return runChatPersonnelCallback(callback);
      case 2: return runManageNetworkCallback(callback);
      case 3: return runProfileNicknameCallback(callback);
      case 4: return runProfileAvatarCallback(callback);
      case 5: return runConversationListCallback(callback);
      default: return returnCallbackResult(callback);
    }
  }

  private static final Unit runCallback(final Function0 callback) {
    callback.invoke();
    return Unit.INSTANCE;
  }

  private static final Unit runChatPersonnelCallback(final Function0 needChatPersonnelDialog) {
    if (needChatPersonnelDialog != null)
      needChatPersonnelDialog.invoke();
    return Unit.INSTANCE;
  }

  private static final Unit runManageNetworkCallback(final Function0 needToManageNetworkDialog) {
    if (needToManageNetworkDialog != null)
      needToManageNetworkDialog.invoke();
    return Unit.INSTANCE;
  }

  private static final Unit runProfileNicknameCallback(final Function0 needProfileNicknameDialog) {
    if (needProfileNicknameDialog != null)
      needProfileNicknameDialog.invoke();
    return Unit.INSTANCE;
  }

  private static final Unit runProfileAvatarCallback(final Function0 needProfileAvatarDialog) {
    if (needProfileAvatarDialog != null)
      needProfileAvatarDialog.invoke();
    return Unit.INSTANCE;
  }

  private static final Unit runConversationListCallback(final Function0 callback) {
    callback.invoke();
    return Unit.INSTANCE;
  }

  /**
   * Unlike every other branch, returns the callback's own result to the caller instead of Unit.
   */
  private static final Object returnCallbackResult(final Function0 callback) {
    return callback.invoke();
  }
}
