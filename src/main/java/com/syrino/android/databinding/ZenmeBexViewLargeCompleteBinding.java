/*
 * Binds the zenme_bex_view_large_complete layout, a LinearLayout root with a nested loading-button
 * layout, a title, a subtitle and an action button. inflate builds the tree and hands it to bind,
 * which finds each child by id in order. At the first missing id it throws a NullPointerException
 * naming that id. The nested part is found as a plain View and wrapped in its own
 * LoadingButtonLayoutBinding, so callers reach its children through largeBuilderCheck.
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
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ZenmeBexViewLargeCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding of an included layout, not a view; the binding's root is the view with id
   * large_builder_check.
   */
  @NonNull
  public final LoadingButtonLayoutBinding largeBuilderCheck;

  @NonNull
  public final CustomTextView largeBuilderCompleteTitle;

  @NonNull
  public final CustomTextView largeBuilderCompleteSubtitle;

  @NonNull
  public final ButtonView largeBuilderCompleteAction;

  private ZenmeBexViewLargeCompleteBinding(@NonNull LinearLayout rootView, @NonNull LoadingButtonLayoutBinding largeBuilderCheck, @NonNull CustomTextView largeBuilderCompleteTitle, @NonNull CustomTextView largeBuilderCompleteSubtitle, @NonNull ButtonView largeBuilderCompleteAction) {
    this.rootView = rootView;
    this.largeBuilderCheck = largeBuilderCheck;
    this.largeBuilderCompleteTitle = largeBuilderCompleteTitle;
    this.largeBuilderCompleteSubtitle = largeBuilderCompleteSubtitle;
    this.largeBuilderCompleteAction = largeBuilderCompleteAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenmeBexViewLargeCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenmeBexViewLargeCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenme_bex_view_large_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenmeBexViewLargeCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.large_builder_check;
      // Found as a plain View because the included root's own type is left to that layout's
      // binding.
      View largeBuilderCheck_ = ViewBindings.findChildViewById(rootView, id);
      if (largeBuilderCheck_ == null) {
        break missingId;
      }
      // The nested binding is built only from a found view, and it is built before the title,
      // subtitle and action lookups below.
      LoadingButtonLayoutBinding largeBuilderCheck = LoadingButtonLayoutBinding.bind(largeBuilderCheck_);

      id = R.id.large_builder_complete_title;
      CustomTextView largeBuilderCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (largeBuilderCompleteTitle == null) {
        break missingId;
      }

      id = R.id.large_builder_complete_subtitle;
      CustomTextView largeBuilderCompleteSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (largeBuilderCompleteSubtitle == null) {
        break missingId;
      }

      id = R.id.large_builder_complete_action;
      ButtonView largeBuilderCompleteAction = ViewBindings.findChildViewById(rootView, id);
      if (largeBuilderCompleteAction == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ZenmeBexViewLargeCompleteBinding((LinearLayout) rootView, largeBuilderCheck, largeBuilderCompleteTitle, largeBuilderCompleteSubtitle, largeBuilderCompleteAction);
    }
    // id is whichever lookup broke out, e.g. large_builder_check when the included view is absent;
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
