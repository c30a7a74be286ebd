/*
 * Holds typed references to the three text views of the ambassador summary layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which can also be called on a root inflated
 * elsewhere. bind looks up every child ID before construction, so a built object never carries a
 * null view.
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

public final class ComponentAmbassadorSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView membersJoinedCount;

  @NonNull
  public final CustomTextView membersToNextLevelText;

  @NonNull
  public final CustomTextView nextLevelName;

  private ComponentAmbassadorSummaryBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView membersJoinedCount, @NonNull CustomTextView membersToNextLevelText, @NonNull CustomTextView nextLevelName) {
    this.rootView = rootView;
    this.membersJoinedCount = membersJoinedCount;
    this.membersToNextLevelText = membersToNextLevelText;
    this.nextLevelName = nextLevelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAmbassadorSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAmbassadorSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so attaching is left to addView below; attachToParent may be
    // true only with a non-null parent.
    View root = inflater.inflate(R.layout.component_ambassador_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAmbassadorSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the absent view's ID; lookups run in
    // field order, so only the first missing one is reported.
    missingId: {
      id = R.id.members_joined_count;
      CustomTextView membersJoinedCount = ViewBindings.findChildViewById(rootView, id);
      if (membersJoinedCount == null) {
        break missingId;
      }

      id = R.id.members_to_next_level_text;
      CustomTextView membersToNextLevelText = ViewBindings.findChildViewById(rootView, id);
      if (membersToNextLevelText == null) {
        break missingId;
      }

      id = R.id.next_level_name;
      CustomTextView nextLevelName = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelName == null) {
        break missingId;
      }

      return new ComponentAmbassadorSummaryBinding((LinearLayout) rootView, membersJoinedCount, membersToNextLevelText, nextLevelName);
    }
    // For example, a missing next_level_name gives the message prefix followed by that ID's
    // resource name, in the form package:id/next_level_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
