/*
 * Gives typed access to the eight named children of the legacy cheer bar, whose root is a
 * FrameLayout. inflate builds R.layout.component_legacy_cheer_bar and passes the root to bind.
 * bind resolves the children in declaration order, stopping and throwing at the first one missing,
 * and creates the binding object only once all of them are found.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpaceHorizontalListView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentLegacyCheerBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout collapsedLayout;

  @NonNull
  public final LinearLayout collapsedAvatars;

  @NonNull
  public final CustomTextView cheerCountText;

  @NonNull
  public final LinearLayout expandedLayout;

  @NonNull
  public final SpaceHorizontalListView cheerPager;

  @NonNull
  public final CustomTextView cheerNameText;

  @NonNull
  public final CustomTextView userNameText;

  @NonNull
  public final ImageView refreshButton;

  /**
   * Private so a binding can only come from bind, which guarantees each argument is a found,
   * non-null view.
   */
  private ComponentLegacyCheerBarBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout collapsedLayout, @NonNull LinearLayout collapsedAvatars, @NonNull CustomTextView cheerCountText, @NonNull LinearLayout expandedLayout, @NonNull SpaceHorizontalListView cheerPager, @NonNull CustomTextView cheerNameText, @NonNull CustomTextView userNameText, @NonNull ImageView refreshButton) {
    this.rootView = rootView;
    this.collapsedLayout = collapsedLayout;
    this.collapsedAvatars = collapsedAvatars;
    this.cheerCountText = cheerCountText;
    this.expandedLayout = expandedLayout;
    this.cheerPager = cheerPager;
    this.cheerNameText = cheerNameText;
    this.userNameText = userNameText;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLegacyCheerBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is left detached; the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentLegacyCheerBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used here only to build layout parameters; whether the root is
    // attached depends on attachToParent alone.
    View root = inflater.inflate(R.layout.component_legacy_cheer_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentLegacyCheerBarBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after it can still read the ID that failed.
    int id;
    missingId: {
      id = R.id.collapsed_layout;
      LinearLayout collapsedLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLayout == null) {
        break missingId;
      }

      id = R.id.collapsed_avatars;
      LinearLayout collapsedAvatars = ViewBindings.findChildViewById(rootView, id);
      if (collapsedAvatars == null) {
        break missingId;
      }

      id = R.id.cheer_count_text;
      CustomTextView cheerCountText = ViewBindings.findChildViewById(rootView, id);
      if (cheerCountText == null) {
        break missingId;
      }

      id = R.id.expanded_layout;
      LinearLayout expandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedLayout == null) {
        break missingId;
      }

      id = R.id.cheer_pager;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view with this ID but another class throws ClassCastException rather than breaking out.
      SpaceHorizontalListView cheerPager = ViewBindings.findChildViewById(rootView, id);
      if (cheerPager == null) {
        break missingId;
      }

      id = R.id.cheer_name_text;
      CustomTextView cheerNameText = ViewBindings.findChildViewById(rootView, id);
      if (cheerNameText == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      CustomTextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // Requires a FrameLayout root; this same view is what getRoot later returns.
      return new ComponentLegacyCheerBarBinding((FrameLayout) rootView, collapsedLayout, collapsedAvatars, cheerCountText, expandedLayout, cheerPager, cheerNameText, userNameText, refreshButton);
    }
    // getResourceName turns the numeric ID into its readable name for the message. For example, a
    // missing refresh_button, the last lookup, is reported only after the seven before it were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
