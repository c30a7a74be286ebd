/*
 * Fills the four bound view fields of an IndicatorView by looking up ids in a source view, and
 * clears them again on unbind. The one-argument constructor uses the view as its own source.
 * unbind works once: it drops the target before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package com.syrino.android.ui.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;

public class IndicatorView_ViewBinding implements Unbinder {
  public IndicatorView target;

  @UiThread
  public IndicatorView_ViewBinding(IndicatorView target) {
    this(target, target);
  }

  @UiThread
  public IndicatorView_ViewBinding(IndicatorView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // appears in that message.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'mLayout'", FrameLayout.class);
    target.mIndicatorText = Utils.findRequiredViewAsType(source, R.id.indicator_text, "field 'mIndicatorText'", CustomTextView.class);
    target.mIndicatorIcon = Utils.findRequiredViewAsType(source, R.id.indicator_icon, "field 'mIndicatorIcon'", ImageView.class);
    target.mIndicatorSymbol = Utils.findRequiredViewAsType(source, R.id.indicator_symbol, "field 'mIndicatorSymbol'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndicatorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mIndicatorText = null;
    target.mIndicatorIcon = null;
    target.mIndicatorSymbol = null;
  }
}
