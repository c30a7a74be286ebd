/*
 * Binds the zenme_bex_view_small_incomplete layout, a FrameLayout root around a single custom text
 * view, to a typed field. inflate builds the tree and passes it to bind. bind finds the text view
 * by id and throws a NullPointerException naming the id when it is absent, so a returned binding
 * always holds it non-null.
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

public final class ZenmeBexViewSmallIncompleteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextView miniBuilderContentTextView;

  private ZenmeBexViewSmallIncompleteBinding(@NonNull FrameLayout rootView, @NonNull CustomTextView miniBuilderContentTextView) {
    this.rootView = rootView;
    this.miniBuilderContentTextView = miniBuilderContentTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenmeBexViewSmallIncompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): no parent layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenmeBexViewSmallIncompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root stays this layout's root; the addView below needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.zenme_bex_view_small_incomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenmeBexViewSmallIncompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mini_builder_content_text_view;
      CustomTextView miniBuilderContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (miniBuilderContentTextView == null) {
        break missingId;
      }

      // Needs a FrameLayout root; another type throws ClassCastException here.
      return new ZenmeBexViewSmallIncompleteBinding((FrameLayout) rootView, miniBuilderContentTextView);
    }
    // getResourceName gives the id's name instead of its number in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
