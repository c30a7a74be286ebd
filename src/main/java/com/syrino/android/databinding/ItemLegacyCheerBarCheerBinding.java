/*
 * A typed holder for the item_legacy_cheer_bar_cheer layout: a FrameLayout root with an
 * AsyncCircularImageView avatar and an ImageView close button. inflate builds the view tree, and
 * bind resolves both children by id, throwing on the first one that is absent.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ItemLegacyCheerBarCheerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AsyncCircularImageView avatar;

  @NonNull
  public final ImageView closeButton;

  private ItemLegacyCheerBarCheerBinding(@NonNull FrameLayout rootView, @NonNull AsyncCircularImageView avatar, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLegacyCheerBarCheerBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates the item detached, with no parent-derived layout params; the three-argument
    // overload supplies a parent for that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLegacyCheerBarCheerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_legacy_cheer_bar_cheer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLegacyCheerBarCheerBinding bind(@NonNull View rootView) {
    int id;
    // avatar is checked before close_button, so when both are missing the exception names avatar.
    missingId: {
      id = R.id.avatar;
      AsyncCircularImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The unchecked cast requires the root to be a FrameLayout; the holder keeps these exact
      // view instances and never looks them up again.
      return new ItemLegacyCheerBarCheerBinding((FrameLayout) rootView, avatar, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
