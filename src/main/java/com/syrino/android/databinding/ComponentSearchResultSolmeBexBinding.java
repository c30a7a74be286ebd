/*
 * Gives typed access to the views of the component_search_result_solme_bex layout through final
 * fields, so callers need not look each child up by id again. Both inflate methods end in bind,
 * and bind can also take a root that was inflated elsewhere. bind looks up the five required
 * children in a fixed order and builds the binding only when all of them are found. Otherwise it
 * throws and names the first one that is missing. The binding holds only references to the views
 * of the layout it came from.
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
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentSearchResultSolmeBexBinding implements ViewBinding {
  /**
   * Layout root; bind casts the view it receives to LinearLayout, so a root of any other class
   * fails with a ClassCastException before this field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final AvatarView spaceImage;

  @NonNull
  public final CustomTextView body;

  @NonNull
  public final BadgeView description;

  @NonNull
  public final BadgeView joinedBadge;

  /**
   * Private so that each instance comes from bind, which has already checked every argument for
   * null.
   */
  private ComponentSearchResultSolmeBexBinding(@NonNull LinearLayout rootView, @NonNull BadgeView resultTypeBadge, @NonNull AvatarView spaceImage, @NonNull CustomTextView body, @NonNull BadgeView description, @NonNull BadgeView joinedBadge) {
    this.rootView = rootView;
    this.resultTypeBadge = resultTypeBadge;
    this.spaceImage = spaceImage;
    this.body = body;
    this.description = description;
    this.joinedBadge = joinedBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultSolmeBexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultSolmeBexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it. Attaching
    // stays false and is done by hand below, because attaching here would make inflate return the
    // parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.component_search_result_solme_bex, parent, false);
    // With attachToParent true, parent must not be null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultSolmeBexBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was not
    // found. Because the checks run in order, the first missing view is the one reported; for
    // example, if only body and joined_badge are absent, the message names body.
    missingId: {
      id = R.id.result_type_badge;
      BadgeView resultTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (resultTypeBadge == null) {
        break missingId;
      }

      id = R.id.space_image;
      AvatarView spaceImage = ViewBindings.findChildViewById(rootView, id);
      if (spaceImage == null) {
        break missingId;
      }

      id = R.id.body;
      CustomTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.description;
      BadgeView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.joined_badge;
      BadgeView joinedBadge = ViewBindings.findChildViewById(rootView, id);
      if (joinedBadge == null) {
        break missingId;
      }

      return new ComponentSearchResultSolmeBexBinding((LinearLayout) rootView, resultTypeBadge, spaceImage, body, description, joinedBadge);
    }
    // getResourceName turns the numeric id into its full resource name for the message. If the id
    // is not in the resources, this call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
