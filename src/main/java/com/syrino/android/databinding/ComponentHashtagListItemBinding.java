/*
 * Binds the hashtag list item layout, whose FrameLayout root holds one required text view. inflate
 * inflates the layout unattached, optionally adds it to the parent, and passes the root to bind.
 * bind finds the text view by id and throws NullPointerException naming that id if it is absent.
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

public final class ComponentHashtagListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextView hashtagText;

  private ComponentHashtagListItemBinding(@NonNull FrameLayout rootView, @NonNull CustomTextView hashtagText) {
    this.rootView = rootView;
    this.hashtagText = hashtagText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentHashtagListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentHashtagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the root itself. Calling with
    // attachToParent true and a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.component_hashtag_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentHashtagListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hashtag_text;
      // With a single lookup, the id reported in the error can only be hashtag_text.
      CustomTextView hashtagText = ViewBindings.findChildViewById(rootView, id);
      if (hashtagText == null) {
        break missingId;
      }

      // Casting to FrameLayout fails with ClassCastException if the inflated root is another type.
      return new ComponentHashtagListItemBinding((FrameLayout) rootView, hashtagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
