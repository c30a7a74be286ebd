/*
 * Forwards a pair of arguments to a wrapped MNBiConsumer. Kind 0 treats them as a TextComponent
 * and a LinkInfo and routes the call through MNCallback.safeInvoke. Any other kind treats them as
 * an Integer and a BaseComponent and calls accept directly.
 */
package app.callbacks2;

import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.features.media.data.LinkInfo;
import com.syrino.android.features.settings.fragments.BaseSettingsFragment;
import com.syrino.android.ui.components.ListCreatorContainerComponent;
import com.syrino.android.ui.components.TextComponent;
import com.syrino.android.ui.components.todo.base.BaseComponent;

import java.io.Serializable;

/**
 * 종류에 따라 전달받은 두 인자를 대상 컨슈머에 넘깁니다.
 */
public final class ConsumerDelegate implements MNBiConsumer, Serializable {

  public final int kind;
  public final MNBiConsumer consumer;

  public ConsumerDelegate(int kind, MNBiConsumer consumer) {
    this.kind = kind;
    this.consumer = consumer;
  }

  @Override
  public final void accept(Object first, Object second) {
    // Copied into a local so that both branches use the consumer given at construction.
    final MNBiConsumer delegate = consumer;
    switch (kind) {
      case 0:
        BaseSettingsFragment.Companion.getClass();
        // The casts run before the call, so arguments of the wrong type throw ClassCastException
        // and the delegate is never reached.
        MNCallback.safeInvoke(delegate, (TextComponent) first, (LinkInfo) second);
        return;
      default:
        ListCreatorContainerComponent.Companion.getClass();
        // Unlike kind 0, the delegate is called directly here and not through safeInvoke.
        delegate.accept((Integer) first, (BaseComponent) second);
        return;
    }
  }
}
