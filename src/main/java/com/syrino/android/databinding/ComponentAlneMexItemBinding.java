/*
 * Binds an item view to typed fields: a ConstraintLayout root with an image named gifView, an
 * error icon and a spinner. inflate inflates the component_gif_picker_item layout and passes its
 * root to bind. bind finds the three children in order and throws a NullPointerException with the
 * resource name of the first one that is missing.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.SpinnerView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentAlneMexItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView gifView;

  @NonNull
  public final ImageView errorLoadingIcon;

  @NonNull
  public final SpinnerView selectedLoadingIcon;

  private ComponentAlneMexItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView gifView, @NonNull ImageView errorLoadingIcon, @NonNull SpinnerView selectedLoadingIcon) {
    this.rootView = rootView;
    this.gifView = gifView;
    this.errorLoadingIcon = errorLoadingIcon;
    this.selectedLoadingIcon = selectedLoadingIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAlneMexItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload gives the root no parent and no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAlneMexItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind itself does not depend on this layout: it accepts any view with a ConstraintLayout root
    // and these three ids.
    View root = inflater.inflate(R.layout.component_gif_picker_item, parent, false);
    if (attachToParent) {
      // This step runs only when asked, and it needs a non-null parent, because addView is called
      // on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAlneMexItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the id of the first view that was
    // not found.
    missingId: {
      id = R.id.gif_view;
      ImageView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.error_loading_icon;
      ImageView errorLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorLoadingIcon == null) {
        break missingId;
      }

      id = R.id.selected_loading_icon;
      SpinnerView selectedLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedLoadingIcon == null) {
        break missingId;
      }

      // This line is reached only after every lookup succeeds; the root must be a ConstraintLayout
      // or the cast fails.
      return new ComponentAlneMexItemBinding((ConstraintLayout) rootView, gifView, errorLoadingIcon, selectedLoadingIcon);
    }
    // The resource name turns the failing numeric id into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
