/*
 * Inflates or wraps the title_gutter_person layout and exposes a PulsatorLayout, an avatar, a
 * spinner and a text view under a LinearLayout root. Both inflate overloads end in bind. bind
 * looks the four children up in order and throws a NullPointerException naming the first id it
 * cannot find. The avatar id is the same name used in the avatar gutter layout, but here it is
 * resolved inside this layout's own root.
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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class TitleGutterPersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PulsatorLayout avatarPulse;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final SpinnerView avatarSpinner;

  @NonNull
  public final CustomTextView avatarText;

  private TitleGutterPersonBinding(@NonNull LinearLayout rootView, @NonNull PulsatorLayout avatarPulse, @NonNull AvatarView avatar, @NonNull SpinnerView avatarSpinner, @NonNull CustomTextView avatarText) {
    this.rootView = rootView;
    this.avatarPulse = avatarPulse;
    this.avatar = avatar;
    this.avatarSpinner = avatarSpinner;
    this.avatarText = avatarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleGutterPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created unattached; the flag below adds the root to parent once, if asked.
    View root = inflater.inflate(R.layout.title_gutter_person, parent, false);
    // The flag being true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleGutterPersonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar_pulse, avatar, avatar_spinner, avatar_text. If avatar_spinner alone is
    // absent, the break runs with id set to R.id.avatar_spinner, and avatar_text is never looked
    // up.
    missingId: {
      id = R.id.avatar_pulse;
      PulsatorLayout avatarPulse = ViewBindings.findChildViewById(rootView, id);
      if (avatarPulse == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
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

      // Fails with ClassCastException when the root is not a LinearLayout.
      return new TitleGutterPersonBinding((LinearLayout) rootView, avatarPulse, avatar, avatarSpinner, avatarText);
    }
    // Resolves the id left by the failing step into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
