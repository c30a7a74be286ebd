/*
 * Binds the search result event layout, resolving nine required children: three badges (result
 * type, live, space name), header and body text, a support icon and text, a thumbnail image and an
 * eventDordaDor view. inflate turns the layout resource into a view tree and passes its root to
 * bind, which checks the children one by one and calls the private constructor only when none is
 * missing. The resulting object gives direct field access to these views and returns the
 * LinearLayout root from getRoot.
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
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.DordaDorView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentSearchResultEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final BadgeView liveBadge;

  @NonNull
  public final BadgeView spaceNameBadge;

  @NonNull
  public final CustomTextView header;

  @NonNull
  public final CustomTextView body;

  @NonNull
  public final ImageView supportIcon;

  @NonNull
  public final CustomTextView supportText;

  @NonNull
  public final ImageView eventThumbnail;

  @NonNull
  public final DordaDorView eventDordaDor;

  /**
   * Callers cannot build this directly; only bind calls it, after all nine null checks have
   * passed.
   */
  private ComponentSearchResultEventBinding(@NonNull LinearLayout rootView, @NonNull BadgeView resultTypeBadge, @NonNull BadgeView liveBadge, @NonNull BadgeView spaceNameBadge, @NonNull CustomTextView header, @NonNull CustomTextView body, @NonNull ImageView supportIcon, @NonNull CustomTextView supportText, @NonNull ImageView eventThumbnail, @NonNull DordaDorView eventDordaDor) {
    this.rootView = rootView;
    this.resultTypeBadge = resultTypeBadge;
    this.liveBadge = liveBadge;
    this.spaceNameBadge = spaceNameBadge;
    this.header = header;
    this.body = body;
    this.supportIcon = supportIcon;
    this.supportText = supportText;
    this.eventThumbnail = eventThumbnail;
    this.eventDordaDor = eventDordaDor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but without attaching keeps the returned view as the layout's own
    // root, which is what bind searches.
    View root = inflater.inflate(R.layout.component_search_result_event, parent, false);
    // When true, parent must not be null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultEventBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and lands on the throw with id set to the
    // failing lookup. A layout without live_badge fails on the second check, and the remaining
    // seven IDs are never searched.
    missingId: {
      id = R.id.result_type_badge;
      BadgeView resultTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (resultTypeBadge == null) {
        break missingId;
      }

      id = R.id.live_badge;
      BadgeView liveBadge = ViewBindings.findChildViewById(rootView, id);
      if (liveBadge == null) {
        break missingId;
      }

      id = R.id.space_name_badge;
      BadgeView spaceNameBadge = ViewBindings.findChildViewById(rootView, id);
      if (spaceNameBadge == null) {
        break missingId;
      }

      id = R.id.header;
      CustomTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.body;
      CustomTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.support_icon;
      ImageView supportIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportIcon == null) {
        break missingId;
      }

      id = R.id.support_text;
      CustomTextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      id = R.id.event_thumbnail;
      ImageView eventThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (eventThumbnail == null) {
        break missingId;
      }

      // The last check; the error can name event_dorda_dor only when all eight earlier views
      // exist.
      id = R.id.event_dorda_dor;
      DordaDorView eventDordaDor = ViewBindings.findChildViewById(rootView, id);
      if (eventDordaDor == null) {
        break missingId;
      }

      return new ComponentSearchResultEventBinding((LinearLayout) rootView, resultTypeBadge, liveBadge, spaceNameBadge, header, body, supportIcon, supportText, eventThumbnail, eventDordaDor);
    }
    // Resolves id to a name such as package:id/live_badge so the message points at the exact
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
