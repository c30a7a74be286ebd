/*
 * Holds two no-argument callbacks for the private-responses screen, each run against the same
 * fragment. Kind 0 returns the fragment's "custom_field_id" argument, and any other kind saves
 * through the view model and returns Unit.
 */
package app.callbacks2;

import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 비공개 응답 커스텀 필드 화면 전용 콜백입니다.
 */
public final class PrivateResponsesFunction implements Function0 {

  public final int kind;
  public final SettingsPrivateResponsesFragment fragment;

  public PrivateResponsesFunction(
      SettingsPrivateResponsesFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        SettingsPrivateResponsesFragment.Companion.getClass();
        // Passes null as the second argument, and the value comes back as an Object that the
        // caller has to cast.
        return fragment.getArgumentSafe("custom_field_id", null);
      default:
        // Runs the view model's save, which is its only effect; the returned Unit carries no
        // result.
        fragment.getViewModel().onSave();
        return Unit.INSTANCE;
    }
  }
}
