/*
 * Binds the component_simple_member_list_item layout, an avatar and a user name text under a
 * LinearLayout root. inflate creates the layout and hands it to bind. bind needs both children and
 * either returns a binding with non-null fields or throws naming the one that is missing.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentSimpleMemberListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The avatar_image id is also looked up by other bindings, but here only the children of this
   * layout's root are searched.
   */
  @NonNull
  public final AvatarView avatarImage;

  @NonNull
  public final TextView userNameText;

  /**
   * Called only from bind once both lookups have succeeded.
   */
  private ComponentSimpleMemberListItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatarImage, @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSimpleMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSimpleMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. The manual addView below keeps inflate returning the
    // item root.
    View root = inflater.inflate(R.layout.component_simple_member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSimpleMemberListItemBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups, avatar_image then user_name_text. If the avatar is absent, the exception names
    // avatar_image and the name text is never searched.
    missingId: {
      id = R.id.avatar_image;
      AvatarView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another class throws ClassCastException
      // here.
      return new ComponentSimpleMemberListItemBinding((LinearLayout) rootView, avatarImage, userNameText);
    }
    // Builds the message from the resource name of whichever id broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
