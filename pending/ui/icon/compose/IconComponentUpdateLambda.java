/*
 * Holds the arguments of one IconComponent_FNF3uiM call so it can be replayed with a new Composer;
 * the generic invoke unboxes its two arguments and delegates to the typed overload, which always
 * returns Unit.
 */
package ui.icon.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.component.icon.ComposableIconComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconComponentUpdateLambda implements Function2 {
  public final int iconId;
  public final Modifier modifier;
  public final long color;
  public final int changedFlags;
  public final int defaultsFlags;

  public IconComponentUpdateLambda(final int iconId, final Modifier modifier, final long color,
      final int changedFlags, final int defaultsFlags) {
    this.iconId = iconId;
    this.modifier = modifier;
    this.color = color;
    this.changedFlags = changedFlags;
    this.defaultsFlags = defaultsFlags;
  }

  @Override
  public final Object invoke(Object t1, Object t2) {
    return invoke((Composer) t1, ((Integer) t2).intValue());
  }

  /**
   * The int argument is ignored; the stored changed flags get their lowest bit set before
   * updateChangedFlags handles them, while the defaults flags pass through unchanged.
   */
  public final Object invoke(Composer composer, int unused) {
    ComposableIconComponentKt.IconComponent_FNF3uiM(iconId, modifier, color, composer,
        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultsFlags);
    return Unit.INSTANCE;
  }
}
