/*
 * Inflates or wraps the title_gutter_avatar layout and exposes a single avatar, a stacked-avatar
 * view, a title text and an icon, all under a LinearLayout root. Both inflate overloads end in
 * bind. bind resolves the four children in a fixed order and builds the instance only if every one
 * is present. Otherwise it throws a NullPointerException naming the first missing id, so no field
 * of a returned binding is null.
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
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.StackedAvatarView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class TitleGutterAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  /**
   * Both avatar and stackedAvatars are required by bind, so a layout variant lacking either one
   * cannot be bound.
   */
  @NonNull
  public final StackedAvatarView stackedAvatars;

  @NonNull
  public final CustomTextView avatarTitle;

  @NonNull
  public final ImageView avatarIcon;

  private TitleGutterAvatarBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar, @NonNull StackedAvatarView stackedAvatars, @NonNull CustomTextView avatarTitle, @NonNull ImageView avatarIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.stackedAvatars = stackedAvatars;
    this.avatarTitle = avatarTitle;
    this.avatarIcon = avatarIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleGutterAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created without attaching; the flag below adds the root to parent at most once.
    View root = inflater.inflate(R.layout.title_gutter_avatar, parent, false);
    // Calling with true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleGutterAvatarBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress. For example, if avatar_title is missing,
    // the break runs with id equal to R.id.avatar_title, and the exception reads "Missing required
    // view with ID:" followed by that resource name.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.stacked_avatars;
      StackedAvatarView stackedAvatars = ViewBindings.findChildViewById(rootView, id);
      if (stackedAvatars == null) {
        break missingId;
      }

      id = R.id.avatar_title;
      CustomTextView avatarTitle = ViewBindings.findChildViewById(rootView, id);
      if (avatarTitle == null) {
        break missingId;
      }

      id = R.id.avatar_icon;
      ImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new TitleGutterAvatarBinding((LinearLayout) rootView, avatar, stackedAvatars, avatarTitle, avatarIcon);
    }
    // getResourceName gives the package:type/name form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
