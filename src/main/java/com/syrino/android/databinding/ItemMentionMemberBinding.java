/*
 * Wraps the item_mention_member layout, a LinearLayout holding an AsyncCircularImageView avatar
 * and a CustomTextView name, in a holder with those two views as final fields. Callers obtain it
 * from inflate, or from bind when the view tree already exists; both paths end in the same id
 * lookups.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ItemMentionMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AsyncCircularImageView avatar;

  @NonNull
  public final CustomTextView nameText;

  private ItemMentionMemberBinding(@NonNull LinearLayout rootView, @NonNull AsyncCircularImageView avatar, @NonNull CustomTextView nameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMentionMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMentionMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the root is added exactly
    // once, by the addView below, after inflation completes.
    View root = inflater.inflate(R.layout.item_mention_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMentionMemberBinding bind(@NonNull View rootView) {
    int id;
    // There are two required lookups, avatar and then name_text; both are searched only inside
    // rootView, so views with the same ids in other layouts do not interfere.
    missingId: {
      id = R.id.avatar;
      AsyncCircularImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name_text;
      CustomTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast to LinearLayout matches the root type that getRoot exposes; a root of another
      // type throws ClassCastException here.
      return new ItemMentionMemberBinding((LinearLayout) rootView, avatar, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
