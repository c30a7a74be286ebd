/*
 * Binds the see-more item layout, whose FrameLayout root holds one text view. inflate builds the
 * view tree and passes it to bind, which finds the text by ID and wraps both it and the root.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentProductListItemSeeMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextView seeMoreText;

  private ComponentProductListItemSeeMoreBinding(@NonNull FrameLayout rootView, @NonNull CustomTextView seeMoreText) {
    this.rootView = rootView;
    this.seeMoreText = seeMoreText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentProductListItemSeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentProductListItemSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_product_list_item_see_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentProductListItemSeeMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.see_more_text;
      // The lookup searches below the root. If the text is missing, the break turns into a
      // NullPointerException naming the see_more_text ID rather than returning a holder with a
      // null field.
      CustomTextView seeMoreText = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout unchecked, so any other root type throws
      // ClassCastException.
      return new ComponentProductListItemSeeMoreBinding((FrameLayout) rootView, seeMoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
