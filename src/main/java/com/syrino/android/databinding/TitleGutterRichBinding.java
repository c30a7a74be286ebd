/*
 * Inflates or wraps the title_gutter_rich layout and exposes the single CustomTextView named
 * rich_title under a LinearLayout root. inflate ends in bind, which requires that one view and
 * throws a NullPointerException naming its id when it is missing.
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
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class TitleGutterRichBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView richTitle;

  private TitleGutterRichBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView richTitle) {
    this.rootView = rootView;
    this.richTitle = richTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterRichBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleGutterRichBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the flag check below is the only place the root joins parent.
    View root = inflater.inflate(R.layout.title_gutter_rich, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleGutterRichBinding bind(@NonNull View rootView) {
    int id;
    // With only rich_title checked, any break means that view was absent, and id still holds its
    // value.
    missingId: {
      id = R.id.rich_title;
      CustomTextView richTitle = ViewBindings.findChildViewById(rootView, id);
      if (richTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TitleGutterRichBinding((LinearLayout) rootView, richTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
