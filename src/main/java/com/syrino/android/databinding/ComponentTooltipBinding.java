/*
 * Binds the component_tooltip layout, a FrameLayout root holding a tooltip_bubble LinearLayout and
 * a tooltip_text TextView. bind looks the two children up in that order and stops at the first one
 * missing, so only one ID is reported even if both are absent. On success it returns a holder
 * whose public fields give direct access to the bubble and its text.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentTooltipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout tooltipBubble;

  @NonNull
  public final TextView tooltipText;

  private ComponentTooltipBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout tooltipBubble, @NonNull TextView tooltipText) {
    this.rootView = rootView;
    this.tooltipBubble = tooltipBubble;
    this.tooltipText = tooltipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTooltipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tooltip_bubble;
      LinearLayout tooltipBubble = ViewBindings.findChildViewById(rootView, id);
      if (tooltipBubble == null) {
        break missingId;
      }

      // id is reassigned before each lookup; if tooltip_text is missing, the exception names it
      // rather than tooltip_bubble, which was already found.
      id = R.id.tooltip_text;
      TextView tooltipText = ViewBindings.findChildViewById(rootView, id);
      if (tooltipText == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout; any other root type
      // fails here with ClassCastException.
      return new ComponentTooltipBinding((FrameLayout) rootView, tooltipBubble, tooltipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
