/*
 * Binds the HTML blocks layout: a FrameLayout root holding a LinearLayout container, a plain View
 * and a ButtonView. Callers inflate it through either inflate overload or hand an existing root to
 * bind. bind resolves blocks_container, fade_out and see_more in that order and constructs the
 * binding only once all three are found. The first missing id ends the lookups and is named in a
 * NullPointerException.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentHtmlBlocksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout blocksContainer;

  /**
   * Typed only as View, so callers get the base class and must cast it themselves for anything
   * more specific.
   */
  @NonNull
  public final View fadeOut;

  @NonNull
  public final ButtonView seeMore;

  private ComponentHtmlBlocksBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout blocksContainer, @NonNull View fadeOut, @NonNull ButtonView seeMore) {
    this.rootView = rootView;
    this.blocksContainer = blocksContainer;
    this.fadeOut = fadeOut;
    this.seeMore = seeMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentHtmlBlocksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentHtmlBlocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent shape the root's layout params without
    // adding it. The add happens below only when it is requested.
    View root = inflater.inflate(R.layout.component_html_blocks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentHtmlBlocksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blocks_container;
      LinearLayout blocksContainer = ViewBindings.findChildViewById(rootView, id);
      if (blocksContainer == null) {
        break missingId;
      }

      id = R.id.fade_out;
      View fadeOut = ViewBindings.findChildViewById(rootView, id);
      if (fadeOut == null) {
        break missingId;
      }

      id = R.id.see_more;
      // If fade_out exists but see_more does not, id is R.id.see_more when the block is left, and
      // only that name appears in the message.
      ButtonView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      return new ComponentHtmlBlocksBinding((FrameLayout) rootView, blocksContainer, fadeOut, seeMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
