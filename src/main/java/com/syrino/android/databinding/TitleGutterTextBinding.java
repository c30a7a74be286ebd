/*
 * Binds the title_gutter_text layout, a LinearLayout root holding an icon, a custom text view, a
 * pulsator and a spinner, to typed fields. The inflate overloads build the view tree from the
 * layout and pass it to bind. bind looks up each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Both paths end in the private
 * constructor, so a returned binding holds all four children non-null.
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
import com.syrino.android.ui.views.SpinnerView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class TitleGutterTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView textIcon;

  @NonNull
  public final CustomTextView textView;

  @NonNull
  public final PulsatorLayout textPulse;

  @NonNull
  public final SpinnerView textSpinner;

  private TitleGutterTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView textIcon, @NonNull CustomTextView textView, @NonNull PulsatorLayout textPulse, @NonNull SpinnerView textSpinner) {
    this.rootView = rootView;
    this.textIcon = textIcon;
    this.textView = textView;
    this.textPulse = textPulse;
    this.textSpinner = textSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach: the root gets no layout params from a parent
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleGutterTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own root, not the parent; a given parent only
    // supplies layout params. The attach is done by hand below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.title_gutter_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleGutterTextBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and breaks out, id still holds
    // the missing view's id for the message below.
    missingId: {
      id = R.id.text_icon;
      ImageView textIcon = ViewBindings.findChildViewById(rootView, id);
      if (textIcon == null) {
        break missingId;
      }

      id = R.id.text_view;
      CustomTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.text_pulse;
      PulsatorLayout textPulse = ViewBindings.findChildViewById(rootView, id);
      if (textPulse == null) {
        break missingId;
      }

      id = R.id.text_spinner;
      SpinnerView textSpinner = ViewBindings.findChildViewById(rootView, id);
      if (textSpinner == null) {
        break missingId;
      }

      // The cast needs the given root to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new TitleGutterTextBinding((LinearLayout) rootView, textIcon, textView, textPulse, textSpinner);
    }
    // getResourceName turns the numeric id into a name of the form package:id/text_spinner, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
