/*
 * Binds the search result member layout: a result type badge, an avatar, a body text, an IconView
 * support icon and a support text under a LinearLayout root. Both inflate overloads delegate to
 * bind, which looks each child up by ID in that order and throws on the first one absent, so the
 * private constructor only ever receives non-null views.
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
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentSearchResultMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final CustomTextView body;

  @NonNull
  public final IconView supportIcon;

  @NonNull
  public final CustomTextView supportText;

  /**
   * Called only from bind once all five lookups have succeeded.
   */
  private ComponentSearchResultMemberBinding(@NonNull LinearLayout rootView, @NonNull BadgeView resultTypeBadge, @NonNull AvatarView avatar, @NonNull CustomTextView body, @NonNull IconView supportIcon, @NonNull CustomTextView supportText) {
    this.rootView = rootView;
    this.resultTypeBadge = resultTypeBadge;
    this.avatar = avatar;
    this.body = body;
    this.supportIcon = supportIcon;
    this.supportText = supportText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater returns the inflated root; attaching, if
    // asked, is done by hand next and needs a non-null parent.
    View root = inflater.inflate(R.layout.component_search_result_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultMemberBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID being searched, so after a break it names the missing child. With avatar
    // absent, the message cites avatar, and body, support_icon and support_text are skipped.
    missingId: {
      id = R.id.result_type_badge;
      BadgeView resultTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (resultTypeBadge == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.body;
      CustomTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.support_icon;
      IconView supportIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportIcon == null) {
        break missingId;
      }

      id = R.id.support_text;
      CustomTextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      // The cast holds only if the layout's top element is a LinearLayout.
      return new ComponentSearchResultMemberBinding((LinearLayout) rootView, resultTypeBadge, avatar, body, supportIcon, supportText);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
