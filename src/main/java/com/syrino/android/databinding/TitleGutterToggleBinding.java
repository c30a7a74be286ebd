/*
 * Binds the title_gutter_toggle layout, a FrameLayout root around one switch, to a typed field.
 * inflate builds the tree from the layout and passes it to bind. bind looks up the switch by id
 * and throws a NullPointerException naming the id when it is absent, so a returned binding always
 * holds a non-null switch.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class TitleGutterToggleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwitchCompat gutterToggle;

  private TitleGutterToggleBinding(@NonNull FrameLayout rootView, @NonNull SwitchCompat gutterToggle) {
    this.rootView = rootView;
    this.gutterToggle = gutterToggle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleGutterToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a given parent only lends its layout params, and the attach below needs
    // parent non-null.
    View root = inflater.inflate(R.layout.title_gutter_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleGutterToggleBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, break leaves this block with id still set to gutter_toggle for the
    // message.
    missingId: {
      id = R.id.gutter_toggle;
      SwitchCompat gutterToggle = ViewBindings.findChildViewById(rootView, id);
      if (gutterToggle == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another type fails this cast with ClassCastException.
      return new TitleGutterToggleBinding((FrameLayout) rootView, gutterToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
