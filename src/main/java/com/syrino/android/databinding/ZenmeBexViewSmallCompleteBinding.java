/*
 * Binds the zenme_bex_view_small_complete layout, a RelativeLayout root with a button view and a
 * next-prompt view, to typed fields. inflate builds the tree from the layout and passes it to
 * bind. bind finds both children by id and throws a NullPointerException naming the first one
 * missing, so a returned binding holds both non-null.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ZenmeBexViewSmallCompleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonView smallBuilderCompleteTextView;

  /**
   * Typed as plain View, so any view class with this id is accepted, and callers get only View
   * methods.
   */
  @NonNull
  public final View smallBuilderNextPrompt;

  private ZenmeBexViewSmallCompleteBinding(@NonNull RelativeLayout rootView, @NonNull ButtonView smallBuilderCompleteTextView, @NonNull View smallBuilderNextPrompt) {
    this.rootView = rootView;
    this.smallBuilderCompleteTextView = smallBuilderCompleteTextView;
    this.smallBuilderNextPrompt = smallBuilderNextPrompt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenmeBexViewSmallCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenmeBexViewSmallCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent only supplies layout params, and the attach below requires it
    // non-null.
    View root = inflater.inflate(R.layout.zenme_bex_view_small_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenmeBexViewSmallCompleteBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view.
    // small_builder_complete_text_view is checked, and so reported, first.
    missingId: {
      id = R.id.small_builder_complete_text_view;
      ButtonView smallBuilderCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (smallBuilderCompleteTextView == null) {
        break missingId;
      }

      id = R.id.small_builder_next_prompt;
      View smallBuilderNextPrompt = ViewBindings.findChildViewById(rootView, id);
      if (smallBuilderNextPrompt == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ZenmeBexViewSmallCompleteBinding((RelativeLayout) rootView, smallBuilderCompleteTextView, smallBuilderNextPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
