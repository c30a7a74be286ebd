package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.features.live.views.ui.LiveVideoAvatarView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentGlobalLiveItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final LiveVideoAvatarView liveVideo;

  @NonNull
  public final LinearLayout collapsedLayout;

  @NonNull
  public final TextView collapsedLivePresence;

  @NonNull
  public final ImageView collapsedChevronButton;

  @NonNull
  public final LinearLayout expandedTopLayout;

  @NonNull
  public final TextView expandedLivePresence;

  @NonNull
  public final LinearLayout expandedBottomLayout;

  @NonNull
  public final ImageView expandedChevronButton;

  private ComponentGlobalLiveItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout cardContainer, @NonNull LiveVideoAvatarView liveVideo, @NonNull LinearLayout collapsedLayout, @NonNull TextView collapsedLivePresence, @NonNull ImageView collapsedChevronButton, @NonNull LinearLayout expandedTopLayout, @NonNull TextView expandedLivePresence, @NonNull LinearLayout expandedBottomLayout, @NonNull ImageView expandedChevronButton) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.liveVideo = liveVideo;
    this.collapsedLayout = collapsedLayout;
    this.collapsedLivePresence = collapsedLivePresence;
    this.collapsedChevronButton = collapsedChevronButton;
    this.expandedTopLayout = expandedTopLayout;
    this.expandedLivePresence = expandedLivePresence;
    this.expandedBottomLayout = expandedBottomLayout;
    this.expandedChevronButton = expandedChevronButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentGlobalLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentGlobalLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_global_live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentGlobalLiveItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_container;
      LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.live_video;
      LiveVideoAvatarView liveVideo = ViewBindings.findChildViewById(rootView, id);
      if (liveVideo == null) {
        break missingId;
      }

      id = R.id.collapsed_layout;
      LinearLayout collapsedLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLayout == null) {
        break missingId;
      }

      id = R.id.collapsed_live_presence;
      TextView collapsedLivePresence = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLivePresence == null) {
        break missingId;
      }

      id = R.id.collapsed_chevron_button;
      ImageView collapsedChevronButton = ViewBindings.findChildViewById(rootView, id);
      if (collapsedChevronButton == null) {
        break missingId;
      }

      id = R.id.expanded_top_layout;
      LinearLayout expandedTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedTopLayout == null) {
        break missingId;
      }

      id = R.id.expanded_live_presence;
      TextView expandedLivePresence = ViewBindings.findChildViewById(rootView, id);
      if (expandedLivePresence == null) {
        break missingId;
      }

      id = R.id.expanded_bottom_layout;
      LinearLayout expandedBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedBottomLayout == null) {
        break missingId;
      }

      id = R.id.expanded_chevron_button;
      ImageView expandedChevronButton = ViewBindings.findChildViewById(rootView, id);
      if (expandedChevronButton == null) {
        break missingId;
      }

      return new ComponentGlobalLiveItemBinding((FrameLayout) rootView, cardContainer, liveVideo, collapsedLayout, collapsedLivePresence, collapsedChevronButton, expandedTopLayout, expandedLivePresence, expandedBottomLayout, expandedChevronButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
