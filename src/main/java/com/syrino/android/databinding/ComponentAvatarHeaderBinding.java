/*
 * Binds the avatar header layout, a FrameLayout root, to its five children: a PulsatorLayout from
 * the pulsator4droid library, an AvatarView, a SpinnerView, a text view and a mute icon image.
 * bind is the single place where instances are made. Both inflate overloads route through it, and
 * it refuses to build a holder unless all five IDs resolve.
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
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class ComponentAvatarHeaderBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns a FrameLayout and bind casts the given root to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PulsatorLayout avatarPulse;

  @NonNull
  public final AvatarView avatarImage;

  @NonNull
  public final SpinnerView avatarSpinner;

  @NonNull
  public final CustomTextView avatarText;

  @NonNull
  public final ImageView muteIcon;

  private ComponentAvatarHeaderBinding(@NonNull FrameLayout rootView, @NonNull PulsatorLayout avatarPulse, @NonNull AvatarView avatarImage, @NonNull SpinnerView avatarSpinner, @NonNull CustomTextView avatarText, @NonNull ImageView muteIcon) {
    this.rootView = rootView;
    this.avatarPulse = avatarPulse;
    this.avatarImage = avatarImage;
    this.avatarSpinner = avatarSpinner;
    this.avatarText = avatarText;
    this.muteIcon = muteIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAvatarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAvatarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so bind always receives the layout's own
    // root rather than the parent; attaching is done by the explicit addView.
    View root = inflater.inflate(R.layout.component_avatar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAvatarHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order pulse, image, spinner, text, mute icon; a layout missing several of
    // these reports only the earliest in that order.
    missingId: {
      id = R.id.avatar_pulse;
      PulsatorLayout avatarPulse = ViewBindings.findChildViewById(rootView, id);
      if (avatarPulse == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      AvatarView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_spinner;
      SpinnerView avatarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (avatarSpinner == null) {
        break missingId;
      }

      id = R.id.avatar_text;
      CustomTextView avatarText = ViewBindings.findChildViewById(rootView, id);
      if (avatarText == null) {
        break missingId;
      }

      id = R.id.mute_icon;
      ImageView muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      return new ComponentAvatarHeaderBinding((FrameLayout) rootView, avatarPulse, avatarImage, avatarSpinner, avatarText, muteIcon);
    }
    // Only reached by a break, when id holds the absent view's ID; getResourceName gives the
    // readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
