/*
 * Gives typed access to the member attribution card, whose root is a LinearLayout with six named
 * children: an avatar image, a text container, name and segment texts, and follow and chat
 * controls that are CustomTextViews rather than buttons. inflate builds
 * R.layout.component_member_attribution_card, and bind resolves all six in order, failing on the
 * first one missing.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentMemberAttributionCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final CustomTextView nameText;

  @NonNull
  public final CustomTextView segmentText;

  /**
   * Typed as CustomTextView, so click handling is set on a text view; no Button API is available
   * through this field.
   */
  @NonNull
  public final CustomTextView followButton;

  @NonNull
  public final CustomTextView chatButton;

  /**
   * Called from bind only, with all six views already found, so no field can hold null.
   */
  private ComponentMemberAttributionCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull LinearLayout textLayout, @NonNull CustomTextView nameText, @NonNull CustomTextView segmentText, @NonNull CustomTextView followButton, @NonNull CustomTextView chatButton) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.textLayout = textLayout;
    this.nameText = nameText;
    this.segmentText = segmentText;
    this.followButton = followButton;
    this.chatButton = chatButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMemberAttributionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentMemberAttributionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens below when requested.
    View root = inflater.inflate(R.layout.component_member_attribution_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentMemberAttributionCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matches the field order, so when views are missing the error names the earliest
    // one in that list.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      CustomTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.segment_text;
      CustomTextView segmentText = ViewBindings.findChildViewById(rootView, id);
      if (segmentText == null) {
        break missingId;
      }

      id = R.id.follow_button;
      CustomTextView followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.chat_button;
      CustomTextView chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      // Example: for a tree where chat_button is absent, five lookups pass and the sixth breaks
      // out, so no binding is created.
      return new ComponentMemberAttributionCardBinding((LinearLayout) rootView, avatar, textLayout, nameText, segmentText, followButton, chatButton);
    }
    // The readable name comes from the root view's resources, so the ID must exist in them to
    // build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
